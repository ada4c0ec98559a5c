/*
 * Plain Jackson data holder for an address: a type string, its text and an optional opaque byte
 * payload, reachable through public fields and through matching getters and setters.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra properties in incoming JSON are skipped, so they do not make reading fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressRest {

    public String addressType;

    public String text;

    /**
     * Jackson writes a byte array as a Base64 string by default. The array reference is stored as
     * given and is not copied.
     */
    public byte[] extraData;

    public AddressRest() {
        super();
    }

    public AddressRest(final String addressType, final String text, final byte[] extraData) {
        this.addressType = addressType;
        this.text = text;
        this.extraData = extraData;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String value) {
        this.addressType = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = (value);
    }

}

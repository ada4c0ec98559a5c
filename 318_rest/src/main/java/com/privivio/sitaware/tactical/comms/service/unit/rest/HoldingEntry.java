/*
 * Describes one holding line: its type, a value kept as text, optional custom attributes, raw
 * extra bytes and an extension. Every field is a plain reference that is null until set.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HoldingEntry {

    private HoldingType holdingType;

    /**
     * Kept as a String, so any numeric meaning comes from the type's unit of measure and has to be
     * parsed by the caller.
     */
    private String value;

    /**
     * Unlike list getters elsewhere, this one is not created lazily, so it can be null.
     */
    private ArrayOfHoldingCustomAttributes arrayOfCustomAttributes;

    /**
     * The array is stored and returned as given, with no copy, so later changes by the caller show
     * up here.
     */
    private byte[] extraData;

    private HoldingExtensionPoint extension;

    public HoldingType getHoldingType() {
        return this.holdingType;
    }

    public void setHoldingType(HoldingType value) {
        this.holdingType = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayOfHoldingCustomAttributes getArrayOfCustomAttributes() {
        return this.arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfHoldingCustomAttributes value) {
        this.arrayOfCustomAttributes = value;
    }

    public byte[] getExtraData() {
        return this.extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public HoldingExtensionPoint getExtension() {
        return this.extension;
    }

    public void setExtension(HoldingExtensionPoint value) {
        this.extension = value;
    }

}

/*
 * Jackson data holder for an altitude: a type string, a numeric value and an optional byte
 * payload. It has public fields plus getters and setters, and it does no range checks on the
 * value.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AltitudeRest {

    public String altitudeType;

    /**
     * This is a primitive double, so JSON that omits it leaves 0.0 rather than null.
     */
    public double value;

    public byte[] extraData;

    public AltitudeRest() {
        super();
    }

    /**
     * The type argument is stored in altitudeType, and the other arguments follow field order.
     */
    public AltitudeRest(final String type, final double value, final byte[] extraData) {
        this.altitudeType = type;
        this.value = value;
        this.extraData = extraData;
    }

    public String getAltitudeType() {
        return altitudeType;
    }

    public void setAltitudeType(String value) {
        this.altitudeType = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = (value);
    }

}

/*
 * Holds extra shape data for a location. The three sizes are boxed Doubles, so an unset value
 * stays null instead of becoming 0.0, and unknown JSON properties are skipped.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extension of a location: the width, length and attitude of a rectangular target.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationExtensionPoint1Rest {

    public Double width;

    public Double length;

    public Double attitude;

    /**
     * Jackson writes byte arrays as base64 text and decodes them back; the getter returns this
     * same array, not a copy.
     */
    public byte[] extraData;

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double value) {
        this.width = value;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double value) {
        this.length = value;
    }

    public Double getAttitude() {
        return attitude;
    }

    public void setAttitude(Double value) {
        this.attitude = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }
}

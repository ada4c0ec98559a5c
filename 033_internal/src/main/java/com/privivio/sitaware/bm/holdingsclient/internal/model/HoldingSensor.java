/*
 * Pairs a sensor name with the name of the holding type it feeds. Both are plain strings with no
 * checks, so either may be null. HoldingsSensorsMap builds these from its map entries when saving
 * and reads both fields back when loading.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.model;

/**
 * Model class representing one sensor and the holding type it produces data for.
 */
public class HoldingSensor {
    private String sensor;
    private String holdingType;

    public HoldingSensor() {

    }

    public HoldingSensor(String sensor, String holdingType) {
        this.sensor = sensor;
        this.holdingType = holdingType;
    }

    public void setSensor(String sensor) {
        this.sensor = sensor;
    }

    public String getSensor() {
        return sensor;
    }

    public void setHoldingType(String holdingType) {
        this.holdingType = holdingType;
    }

    public String getHoldingType() {
        return holdingType;
    }
}

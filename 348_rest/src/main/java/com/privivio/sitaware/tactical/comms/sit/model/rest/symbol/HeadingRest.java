/*
 * Carries a heading as JSON: an offset held as text, plus active and magnetic values and a
 * distance in meters as boxed doubles. Unknown JSON properties are skipped on read. None of the
 * fields is a primitive, so any property absent from the input leaves its field null rather than
 * 0.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rest model for Heading
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeadingRest {

    /**
     * Heading offset
     */
    public String offset;

    /**
     * Active heading value
     */
    public Double active;

    /**
     * Magnetic heading
     */
    public Double magnetic;

    /**
     * Distance in meters
     */
    public Double distanceInMeters;

    // Default constructor

    public HeadingRest() {
    }

    /**
     * The offset is a String, unlike the numeric fields, so it is passed through as text without
     * parsing.
     */
    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public Double getActive() {
        return active;
    }

    public void setActive(Double active) {
        this.active = active;
    }

    public Double getMagnetic() {
        return magnetic;
    }

    public void setMagnetic(Double magnetic) {
        this.magnetic = magnetic;
    }

    public Double getDistanceInMeters() {
        return distanceInMeters;
    }

    public void setDistanceInMeters(Double distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

}

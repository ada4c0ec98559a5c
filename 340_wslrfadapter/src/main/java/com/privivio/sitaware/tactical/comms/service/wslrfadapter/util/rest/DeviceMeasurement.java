/*
 * Carries one bearing and distance pair as boxed values that may be null; Jackson creates it with
 * the no-argument constructor, then calls the setters for the fields present in the JSON.
 */
package com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * POJO deserialized from JSON, representing a laser range finder
 * measurement of bearing and distance.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceMeasurement {
    private Double bearing;
    private Double distance;
    
    public DeviceMeasurement() {
        // Fields absent from the JSON therefore stay 0.0, not null.
        this(0.0, 0.0);
    }
    
    public DeviceMeasurement(Double bearing, Double distance) {
        this.bearing = bearing;
        this.distance = distance;
    }
    
    public void setBearing(Double bearing) {
        this.bearing = bearing;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getBearing() {
        return bearing;
    }

    public Double getDistance() {
        return distance;
    }
}

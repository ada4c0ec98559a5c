/*
 * Holds one range of a range fan as boxed values, so a part never given stays null. The annotation
 * detects every field and no getters, so Jackson serializes the fields rather than the getters.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * One range of a range fan: its altitude, the altitude type ordinate, its distance in metres and, for a
 * sector, its start and end azimuths in degrees.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class RangeFanRange implements Serializable {

    private Double altitude;
    private Integer altitudeType;
    private Double distance;
    private Double startAzimuth;
    private Double endAzimuth;

    /**
     * Leaves every field null; the class has no setters, so code outside it cannot fill them
     * through method calls.
     */
    public RangeFanRange() {
    }

    /**
     * Leaves both azimuths null; altitude is a primitive parameter, so a null Double passed for it
     * throws on unboxing.
     */
    public RangeFanRange(double altitude, Integer altitudeType, Double distance) {
        this.altitude = altitude;
        this.altitudeType = altitudeType;
        this.distance = distance;
    }

    /**
     * Builds a sector: the three-argument constructor sets altitude, type and distance first, then
     * both azimuths are boxed from primitives, so neither can be null here.
     */
    public RangeFanRange(double altitude, Integer altitudeType, Double distance, double startAzimuth, double endAzimuth) {
        this(altitude, altitudeType, distance);
        this.startAzimuth = startAzimuth;
        this.endAzimuth = endAzimuth;
    }

    public Double getAltitude() {
        return altitude;
    }

    public Integer getAltitudeType() {
        return altitudeType;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getStartAzimuth() {
        return startAzimuth;
    }

    public Double getEndAzimuth() {
        return endAzimuth;
    }
}

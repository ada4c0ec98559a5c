/*
 * Models a geographic point as a location subtype: latitude, longitude and an optional altitude.
 * Jackson reads and writes the three properties through the annotated accessors. Equality and
 * hashing combine them with the superclass's own result.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of Point.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("Point")
public class PointDto extends LocationDto {

    /**
     * A primitive double, so a JSON body without latitude leaves it at 0.0 rather than null. A
     * missing value cannot be told apart from a real 0.0.
     */
    private double latitude;

    private double longitude;

    /**
     * Unlike the coordinates, this is an object and stays null when the input omits it.
     */
    private AltitudeDto altitude;

    @JsonProperty("latitude")
    public double getLatitude() {
        return latitude;
    }

    @JsonProperty("latitude")
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @JsonProperty("longitude")
    public double getLongitude() {
        return longitude;
    }

    @JsonProperty("longitude")
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @JsonProperty("altitude")
    public AltitudeDto getAltitude() {
        return altitude;
    }

    @JsonProperty("altitude")
    public void setAltitude(AltitudeDto altitude) {
        this.altitude = altitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PointDto other = (PointDto) o;
        // Objects.equals boxes the doubles and uses Double.equals. NaN therefore equals NaN, while
        // 0.0 and -0.0 are unequal, so a latitude of 0.0 does not match -0.0. The inherited fields
        // are checked last.
        return Objects.equals(this.latitude, other.latitude) &&
                Objects.equals(this.longitude, other.longitude) &&
                Objects.equals(this.altitude, other.altitude) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Boxes both coordinates the same way equals does, so 0.0 and -0.0 also hash differently.
        return Objects.hash(latitude, longitude, altitude, super.hashCode());
    }

}

/*
 * A WGS84 point, used for both the device position and the target position in measurements. The
 * three-argument constructor checks latitude and longitude through ArgumentValidation before
 * storing them. The no-argument constructor and the setters store any value without checks. equals
 * and hashCode cover all three fields and treat a null altitude as a value of its own.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.rest.dto;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import io.swagger.annotations.ApiModelProperty;

public class Position {

    @ApiModelProperty("The latitude of the WGS84 position.")
    private double latitude;

    @ApiModelProperty("The longitude of the WGS84 position.")
    private double longitude;

    @ApiModelProperty("The optional altitude of the WGS84 position.")
    private Integer altitude;

    /**
     * Latitude and longitude are checked before any field is assigned; altitude is stored
     * unchecked and may be null.
     */
    public Position(double latitude, double longitude, Integer altitude) {
        ArgumentValidation.assertValidLatitude("Latitude", latitude);
        ArgumentValidation.assertValidLongitude("Longitude",longitude);
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    @ApiModelProperty("The latitude in WGS84.")
    public double getLatitude() {
        return latitude;
    }

    @ApiModelProperty("The longitude in WGS84.")
    public double getLongitude() {
        return longitude;
    }

    @ApiModelProperty("The altitude in feet.")
    public Integer getAltitude() {
        return altitude;
    }

    public Position() {

    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(Integer altitude) {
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

        Position position = (Position) o;

        // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches the bit-based hashing below.
        if (Double.compare(position.latitude, latitude) != 0) {
            return false;
        }
        if (Double.compare(position.longitude, longitude) != 0) {
            return false;
        }
        return altitude != null ? altitude.equals(position.altitude) : position.altitude == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds each 64-bit double into 32 bits by XORing its high and low halves, then combines
        // the fields with the multiplier 31; a null altitude contributes 0.
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (altitude != null ? altitude.hashCode() : 0);
        return result;
    }
}

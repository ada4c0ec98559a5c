package com.privivio.sitaware.tactical.comms.service.direction.rest.dto;

import java.util.Objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

/**
 * Describes a direction in degrees.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Direction {

    /**
     * No-argument constructor for JSON deserialization; directionType stays null and degrees 0.0
     * until set.
     */
    public Direction() {
    }

    public Direction(String directionType, double degrees) {
        this.directionType = directionType;
        this.degrees = degrees;
    }

    public static final String TRUE_NORTH = "TrueNorth";
    public static final String MAGNETIC_NORTH = "MagneticNorth";

    @ApiModelProperty(value = "The type of direction that the degrees represent. The value can either be 'TrueNorth' or 'MagneticNorth'")
    private String directionType;

    @ApiModelProperty(value = "The amount of degrees that this direction represents.")
    private double degrees;

    /**
     * @return the degrees represented by this direction object.
     */
    public double getDegrees() {
        return degrees;
    }

    /**
     * @param degrees The degrees represented by this direction object.
     */
    public void setDegrees(double degrees) {
        this.degrees = degrees;
    }

    public String getDirectionType() {
        return directionType;
    }

    public void setDirectionType(String directionType) {
        this.directionType = directionType;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares degrees and directionType, so a TrueNorth and a MagneticNorth direction
        // with the same degrees are not equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Direction direction = (Direction) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        return Double.compare(direction.degrees, degrees) == 0
                && Objects.equals(directionType, direction.directionType);
    }

    @Override
    public int hashCode() {
        // Hashes the same bits that equals compares, so equal directions share a hash code.
        long temp = Double.doubleToLongBits(degrees);
        return 31 * Objects.hashCode(directionType) + (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        // directionType is left out of the text form.
        return getClass().getSimpleName() + "{" +
                "degrees=" + degrees +
                '}';
    }
}

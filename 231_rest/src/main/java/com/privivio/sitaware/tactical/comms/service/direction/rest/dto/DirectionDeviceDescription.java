/*
 * Describes one direction device to clients: its composite id, whether it accepts change requests,
 * and the reference north its degrees use. It is a Jackson bean built by the no-arg constructor
 * and setters, with unknown properties ignored. Equality and hashing rest on the id and the change
 * flag only, so directionType takes no part in either.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Contains the description of the direction device.
 */
@ApiModel(description = "Contains the description of the direction device.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectionDeviceDescription {

    @ApiModelProperty(value = "The ID of the direction device.")
    private DirectionDeviceId id;

    /**
     * Clients check this before sending a change request; it stays false when the JSON leaves it
     * out.
     */
    @ApiModelProperty(value = "Describe whether this direction device supports commanding it to change its direction.")
    private boolean canRequestDirection;

    @ApiModelProperty(value = "The type of direction that the degrees represent. The value can either be 'TrueNorth' or 'MagneticNorth'")
    private String directionType;

    public DirectionDeviceDescription() {
    }

    public DirectionDeviceDescription(DirectionDeviceId id, boolean canRequestDirection, String directionType) {
        this.id = id;
        this.canRequestDirection = canRequestDirection;
        this.directionType = directionType;
    }

    @ApiModelProperty(value = "The id associated with the device.")
    public DirectionDeviceId getId() {
        return id;
    }

    public void setId(DirectionDeviceId id) {
        this.id = id;
    }

    @ApiModelProperty(value = "Can the device be pragmatically requested to change direction.")
    public boolean isCanRequestDirection() {
        return canRequestDirection;
    }

    public void setCanRequestDirection(boolean canRequestDirection) {
        this.canRequestDirection = canRequestDirection;
    }

    public String getDirectionType() {
        return directionType;
    }

    public void setDirectionType(String directionType) {
        this.directionType = directionType;
    }

    /**
     * Two descriptions with the same id and flag but a different directionType compare equal,
     * which stays consistent with hashCode because that hashes the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DirectionDeviceDescription that = (DirectionDeviceDescription) o;

        if (canRequestDirection != that.canRequestDirection) return false;
        // Calls equals on this object's id, so id must be set before equality is tested, or a
        // NullPointerException results.
        if (!id.equals(that.id)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Also throws NullPointerException when id is null; the flag then adds 1 or 0 to the id's
        // hash times 31.
        int result = id.hashCode();
        result = 31 * result + (canRequestDirection ? 1 : 0);
        return result;
    }
}

/*
 * Composite key naming a device by its id together with its device class, so the same id under two
 * classes counts as two devices. Equality, hashing and toString all use both fields. Jackson
 * builds it through the no-arg constructor and setters and ignores unknown properties.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Represents a composite id for a device.
 */
@ApiModel(description = "Represents a composite id for a device.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectionDeviceId {

    @ApiModelProperty(value = "The ID of the device.")
    private String id;

    /**
     * Free-form string; the listed names are only examples, and any value is accepted and compared
     * case-sensitively.
     */
    @ApiModelProperty(value = "The type or class of direction device influencing how it is applied. " +
            "The value is not limited to the examples, " +
            "but examples represent the device classes, which SitaWare Frontline or Edge uses for differentiating the " +
            "rendering of own position.",
            example = "CHASSIS, CHASSIS_ROLL, CHASSIS_ALTITUDE, OVERHEAD_WEAPONS_STATION, COMMANDER_SIGHT, COMPASS, RIFFLE, RIFFLE_ROLL, RIFFLE_ALTITUDE")
    private String deviceClass;

    public DirectionDeviceId() {
    }

    public DirectionDeviceId(String id, String deviceClass) {
        this.id = id;
        this.deviceClass = deviceClass;
    }

    @ApiModelProperty(value = "The id for the device.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @ApiModelProperty(value = "The class for the device.")
    public String getDeviceClass() {
        return deviceClass;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DirectionDeviceId that = (DirectionDeviceId) o;

        // Both fields are dereferenced on this side, so this object's id and deviceClass must be
        // non-null; a null field on the other object just makes the result false.
        if (!deviceClass.equals(that.deviceClass)) return false;
        if (!id.equals(that.id)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes; for example id "a" (97) and class "b" (98) give 31 * 97
        // + 98 = 3105. A null field throws NullPointerException.
        int result = id.hashCode();
        result = 31 * result + deviceClass.hashCode();
        return result;
    }

    /**
     * Quotes both fields so that empty or padded values stay visible in the output.
     */
    @Override
    public String toString() {
        return "DirectionDeviceId{" +
                "id='" + id + '\'' +
                ", deviceClass='" + deviceClass + '\'' +
                '}';
    }
}

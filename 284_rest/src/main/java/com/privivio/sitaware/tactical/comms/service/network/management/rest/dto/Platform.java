/*
 * A Swagger-documented data object holding a tracked platform's track id, its distance from own
 * position in metres, and a string map of custom attributes. Values are set only through the
 * constructor and read through getters, since there are no setters. Equality and hashing use only
 * the track id and distance.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.rest.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@ApiModel(description = "Platform information.")
public class Platform {

    /**
     * The empty map stays only when the no-argument constructor is used; the three-argument
     * constructor stores whatever map it is given, including null.
     */
    private Map<String, String> customAttributes = new HashMap<>();
    private Long trackId;
    private Long distanceToOwnPosition;

    public Platform() {
    }

    public Platform(Long trackId, Long distanceToOwnPosition, Map<String, String> customAttributes) {
        this.trackId = trackId;
        this.distanceToOwnPosition = distanceToOwnPosition;
        this.customAttributes = customAttributes;
    }

    @ApiModelProperty("Track id as used in the Fft service.")
    public Long getTrackId() {
        return trackId;
    }

    @ApiModelProperty("Distance to own position in metres.")
    public Long getDistanceToOwnPosition() {
        return distanceToOwnPosition;
    }

    @ApiModelProperty("A string map of custom attributes to be used for extensions in the future.")
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Platform platform = (Platform) o;
        // Custom attributes are left out, so two platforms that differ only in their attributes
        // compare equal.
        return Objects.equals(trackId, platform.trackId)
                && Objects.equals(distanceToOwnPosition, platform.distanceToOwnPosition);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects share a hash; a null
        // field contributes 0.
        int result = Objects.hashCode(trackId);
        result = 31 * result + Objects.hashCode(distanceToOwnPosition);
        return result;
    }
}

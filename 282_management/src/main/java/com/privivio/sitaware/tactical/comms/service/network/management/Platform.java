/*
 * Describes one platform in a network by its track id and its distance to the own position, with
 * an open map for extra attributes. Equality and hashing use only the two numeric fields. The
 * attribute map is never null, because it starts empty and its setter skips null.
 */
package com.privivio.sitaware.tactical.comms.service.network.management;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JapiAnnotations.SDKUsersImplement
public class Platform {
    private Map<String, String> customAttributes = new HashMap<>();

    private long trackId;
    private long distanceToOwnPosition;

    public Platform() {
    }

    /**
     * The boxed trackId is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public Platform(Long trackId, long distanceToOwnPosition) {
        this.trackId = trackId;
        this.distanceToOwnPosition = distanceToOwnPosition;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public long getDistanceToOwnPosition() {
        return distanceToOwnPosition;
    }

    /**
     * Update the distance to the Platform.
     * @param distanceToOwnPosition Distance to Platform
     */
    public void setDistanceToOwnPosition(long distanceToOwnPosition) {
        this.distanceToOwnPosition = distanceToOwnPosition;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Update the custom attributes with an empty or externally initialized map; null is ignored.
     * @param customAttributes Map of custom attributes
     */
    public void setCustomAttributes(Map<String, String> customAttributes) {
        if (customAttributes != null) {
            this.customAttributes = customAttributes;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Platform platform = (Platform) o;

        // customAttributes is left out, so platforms with the same track and distance are equal
        // whatever their attributes.
        return trackId == platform.trackId && distanceToOwnPosition == platform.distanceToOwnPosition;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit value into an int by XORing its high and low halves; for trackId 1 and
        // distance 5 the result is 31 * 1 + 5 = 36.
        int result = (int) (trackId ^ (trackId >>> 32));
        result = 31 * result + (int) (distanceToOwnPosition ^ (distanceToOwnPosition >>> 32));
        return result;
    }
}

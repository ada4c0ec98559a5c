package com.privivio.sitaware.tactical.comms.service.network.management.rest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Represents the statistics for a specific radio platform for a data network.
 * <i>JSON properties:</i>
 * <ul>
 *     <li><b>trackId:</b> The track id of the platform.</li>
 *     <li><b>distanceToOwnPosition:</b> The distance from own position to this platform.</li>
 *     <li><b>customAttributes:</b> Custom attributes defined by the technology the data network is based on.</li>
 * </ul>
 */

public class Platform {
    
    private Long trackId;
    private Long distanceToOwnPosition;
    private Map<String, String> customAttributes = new HashMap<>();
    
    //Needed for Jackson
    public Platform() {
        
    }
    
    public Platform(Long trackId, Long distanceToOwnPosition, Map<String, String> customAttributes) {
        this.trackId = trackId;
        this.distanceToOwnPosition = distanceToOwnPosition;
        this.customAttributes = customAttributes;
    }

    public Long getTrackId() {
        return trackId;
    }

    public Long getDistanceToOwnPosition() {
        return distanceToOwnPosition;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Platform platform = (Platform) o;

        // Equality ignores customAttributes. Two platforms with the same track id and distance are
        // equal whatever their attributes.
        if (!Objects.equals(trackId, platform.trackId)) return false;
        return Objects.equals(distanceToOwnPosition, platform.distanceToOwnPosition);

    }

    @Override
    public int hashCode() {
        // Folds each 64-bit long into 32 bits by XORing its high and low halves, the way
        // Long.hashCode does. Example: trackId 5 and distance 2 give 5 * 31 + 2 = 157. Both fields
        // may be null, and a null field contributes 0.
        int result = Objects.hashCode(trackId);
        result = 31 * result + Objects.hashCode(distanceToOwnPosition);
        return result;
    }
}

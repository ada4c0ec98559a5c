/*
 * Jackson model of a joint fire cell: free-form string attributes, a last-modified timestamp with
 * its offset, a numeric fftId, a name and a track UUID, each under the JSON key of its own name.
 * Unknown keys are skipped when reading, and equals and hashCode cover all five fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * REST model of JointFireCell.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("JointFireCell")
public class JointFireCellDto {

    /**
     * Starts empty rather than null. The getter hands out this same map and the setter keeps the
     * caller's reference, so changes made outside alter equality and the hash code.
     */
    private Map<String,String> customAttributes = new HashMap<>();

    private OffsetDateTime lastModified;

    /**
     * Primitive long, so an omitted fftId reads as 0.
     */
    private long fftId;

    private String name;

    private UUID trackId;

    @JsonProperty("customAttributes")
    public Map<String,String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String,String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @JsonProperty("lastModified")
    public OffsetDateTime getLastModified() {
        return lastModified;
    }

    @JsonProperty("lastModified")
    public void setLastModified(OffsetDateTime lastModified) {
        this.lastModified = lastModified;
    }

    @JsonProperty("fftId")
    public long getFftId() {
        return fftId;
    }

    @JsonProperty("fftId")
    public void setFftId(long fftId) {
        this.fftId = fftId;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("trackId")
    public UUID getTrackId() {
        return trackId;
    }

    @JsonProperty("trackId")
    public void setTrackId(UUID trackId) {
        this.trackId = trackId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JointFireCellDto other = (JointFireCellDto) o;
        // HashMap equality ignores insertion order, so {a=1,b=2} matches {b=2,a=1}; OffsetDateTime
        // equality needs the same offset, not just the same instant.
        return Objects.equals(this.customAttributes, other.customAttributes) &&
                Objects.equals(this.lastModified, other.lastModified) &&
                Objects.equals(this.fftId, other.fftId) &&
                Objects.equals(this.name, other.name) &&
                Objects.equals(this.trackId, other.trackId);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares; changing the attributes map after
        // adding the object to a HashSet changes this value while the object stays in its old
        // bucket.
        return Objects.hash(customAttributes, lastModified, fftId, name, trackId);
    }

}

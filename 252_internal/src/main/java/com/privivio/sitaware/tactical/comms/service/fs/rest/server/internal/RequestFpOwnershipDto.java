/*
 * Carries the RequestFpOwnership command as a JSON object bound by Jackson, with originator,
 * fftId, owner track UUID and a string-to-string map of custom attributes. Unlike the report
 * classes in this package, it extends CommandDto. Jackson fills it through the annotated setters
 * and writes it through the getters, ignoring unknown properties. Equality and hashing cover all
 * four fields and the parent's state.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * REST model of RequestFpOwnership.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("RequestFpOwnership")
public class RequestFpOwnershipDto extends CommandDto {

    private String originator;

    /**
     * Boxed, so a missing fftId stays null rather than becoming 0.
     */
    private Long fftId;

    private UUID ownerTrackId;

    /**
     * Starts as an empty HashMap so a fresh instance never returns null here. The setter can still
     * replace it with null, and an empty map and null do not compare equal.
     */
    private Map<String, String> customAttributes = new HashMap<>();

    @JsonProperty("originator")
    public String getOriginator() {
        return originator;
    }

    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    @JsonProperty("fftId")
    public Long getFftId() {
        return fftId;
    }

    @JsonProperty("fftId")
    public void setFftId(Long fftId) {
        this.fftId = fftId;
    }

    @JsonProperty("ownerTrackId")
    public UUID getOwnerTrackId() {
        return ownerTrackId;
    }

    @JsonProperty("ownerTrackId")
    public void setOwnerTrackId(UUID ownerTrackId) {
        this.ownerTrackId = ownerTrackId;
    }

    @JsonProperty("customAttributes")
    public Map<String, String> getCustomAttributes() {
        // Returns the held map itself, so changes the caller makes to it alter this object and its
        // hash code.
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RequestFpOwnershipDto other = (RequestFpOwnershipDto) o;
        return Objects.equals(this.originator, other.originator) &&
                Objects.equals(this.fftId, other.fftId) &&
                Objects.equals(this.ownerTrackId, other.ownerTrackId) &&
                Objects.equals(this.customAttributes, other.customAttributes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(originator, fftId, ownerTrackId, customAttributes, super.hashCode());
    }

}

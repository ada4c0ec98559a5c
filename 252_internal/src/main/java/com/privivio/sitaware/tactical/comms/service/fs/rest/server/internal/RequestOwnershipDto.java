/*
 * Carries the RequestOwnership command as a JSON object bound by Jackson, with custom attributes,
 * an fftId and a track UUID, extending FmCommandDto. Jackson reads it through the annotated
 * setters, writes it through the getters and drops unknown properties. All three fields plus the
 * parent's equality drive equals and hashCode.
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
 * REST model of RequestOwnership.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("RequestOwnership")
public class RequestOwnershipDto extends FmCommandDto {

    private Map<String,String> customAttributes = new HashMap<>();

    /**
     * A primitive long, so when the JSON omits fftId it stays 0 and cannot be told apart from an
     * explicit 0, unlike the boxed fftId in RequestFpOwnershipDto.
     */
    private long fftId;

    private UUID trackId;

    @JsonProperty("customAttributes")
    public Map<String,String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String,String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @JsonProperty("fftId")
    public long getFftId() {
        return fftId;
    }

    @JsonProperty("fftId")
    public void setFftId(long fftId) {
        this.fftId = fftId;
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
        RequestOwnershipDto other = (RequestOwnershipDto) o;
        // Objects.equals boxes the long fftId values and compares them by value, so 5 equals 5.
        return Objects.equals(this.customAttributes, other.customAttributes) &&
                Objects.equals(this.fftId, other.fftId) &&
                Objects.equals(this.trackId, other.trackId) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(customAttributes, fftId, trackId, super.hashCode());
    }

}

/*
 * Jackson payload, extending FireDcsObjectPayloadDto, that pairs a track UUID with a GunStatusDto,
 * each under the JSON key of its own name; unknown keys are skipped when reading.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import java.util.UUID;

/**
 * REST model of GunStatusPayload.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("GunStatusPayload")
public class GunStatusPayloadDto extends FireDcsObjectPayloadDto {

    /**
     * Null until set; in equals, a null trackId matches only another null trackId.
     */
    private UUID trackId;

    private GunStatusDto gunStatus;

    @JsonProperty("trackId")
    public UUID getTrackId() {
        return trackId;
    }

    @JsonProperty("trackId")
    public void setTrackId(UUID trackId) {
        this.trackId = trackId;
    }

    @JsonProperty("gunStatus")
    public GunStatusDto getGunStatus() {
        return gunStatus;
    }

    @JsonProperty("gunStatus")
    public void setGunStatus(GunStatusDto gunStatus) {
        this.gunStatus = gunStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunStatusPayloadDto other = (GunStatusPayloadDto) o;
        // Two payloads are equal when both trackId and gunStatus match, and hashCode hashes that
        // same pair so the two rules stay in step.
        return Objects.equals(this.trackId, other.trackId) &&
                Objects.equals(this.gunStatus, other.gunStatus);
    }

    @Override
    public int hashCode() {
        return Objects.hash(trackId, gunStatus);
    }

}

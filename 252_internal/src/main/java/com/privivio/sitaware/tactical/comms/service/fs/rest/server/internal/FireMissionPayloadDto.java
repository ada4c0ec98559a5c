/*
 * Payload subtype chosen when fireDcsObjectPayloadType is "FireMissionPayload". It holds a content
 * UUID and the FireMissionDto itself.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import java.util.UUID;

/**
 * REST model of FireMissionPayload.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FireMissionPayload")
public class FireMissionPayloadDto extends FireDcsObjectPayloadDto {

    /**
     * Read from a JSON UUID string, so a malformed string fails the read.
     */
    private UUID contentId;

    private FireMissionDto fireMission;

    @JsonProperty("contentId")
    public UUID getContentId() {
        return contentId;
    }

    @JsonProperty("contentId")
    public void setContentId(UUID contentId) {
        this.contentId = contentId;
    }

    @JsonProperty("fireMission")
    public FireMissionDto getFireMission() {
        return fireMission;
    }

    @JsonProperty("fireMission")
    public void setFireMission(FireMissionDto fireMission) {
        this.fireMission = fireMission;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FireMissionPayloadDto other = (FireMissionPayloadDto) o;
        // There is no super.equals call here. The base FireDcsObjectPayloadDto keeps no fields and
        // does not override equals, so Object's identity check would make every pair of distinct
        // instances unequal.
        return Objects.equals(this.contentId, other.contentId) &&
                Objects.equals(this.fireMission, other.fireMission);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contentId, fireMission);
    }

}

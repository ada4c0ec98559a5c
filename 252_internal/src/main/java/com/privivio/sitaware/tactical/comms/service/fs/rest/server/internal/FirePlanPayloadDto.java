/*
 * Jackson payload, extending FireDcsObjectPayloadDto, that carries a fire plan as a FirePlanDtoDto
 * together with a content UUID, each under the JSON key of the same name.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import java.util.UUID;

/**
 * REST model of FirePlanPayload.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FirePlanPayload")
public class FirePlanPayloadDto extends FireDcsObjectPayloadDto {

    private UUID contentId;

    private FirePlanDtoDto firePlanDto;

    @JsonProperty("contentId")
    public UUID getContentId() {
        return contentId;
    }

    @JsonProperty("contentId")
    public void setContentId(UUID contentId) {
        this.contentId = contentId;
    }

    @JsonProperty("firePlanDto")
    public FirePlanDtoDto getFirePlanDto() {
        return firePlanDto;
    }

    @JsonProperty("firePlanDto")
    public void setFirePlanDto(FirePlanDtoDto firePlanDto) {
        this.firePlanDto = firePlanDto;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FirePlanPayloadDto other = (FirePlanPayloadDto) o;
        // Compares contentId and firePlanDto, and hashCode hashes the same pair, so payloads that
        // are equal always give equal hash codes.
        return Objects.equals(this.contentId, other.contentId) &&
                Objects.equals(this.firePlanDto, other.firePlanDto);
    }

    @Override
    public int hashCode() {
        // Objects.hash counts a null contentId or firePlanDto as 0, so a fresh payload with
        // nothing set hashes without error.
        return Objects.hash(contentId, firePlanDto);
    }

}

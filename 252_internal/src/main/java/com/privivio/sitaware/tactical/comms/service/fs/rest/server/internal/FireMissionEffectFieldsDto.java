/*
 * FmEffectDto variant holding a desired effect and an optional duration. Equality and hashing add
 * both fields to whatever the FmEffectDto parent compares.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of FireMissionEffectFields.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FireMissionEffectFields")
public class FireMissionEffectFieldsDto extends FmEffectDto {

    private DesiredEffectDto desiredEffect;

    /**
     * Boxed Long, so an absent duration stays null and remains distinct from an explicit 0. Two
     * nulls still compare equal.
     */
    private Long duration;

    @JsonProperty("desiredEffect")
    public DesiredEffectDto getDesiredEffect() {
        return desiredEffect;
    }

    @JsonProperty("desiredEffect")
    public void setDesiredEffect(DesiredEffectDto desiredEffect) {
        this.desiredEffect = desiredEffect;
    }

    @JsonProperty("duration")
    public Long getDuration() {
        return duration;
    }

    @JsonProperty("duration")
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class test keeps this from equalling a FireMissionRoundsFieldsDto, even though
        // both share the FmEffectDto parent.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FireMissionEffectFieldsDto other = (FireMissionEffectFieldsDto) o;
        return Objects.equals(this.desiredEffect, other.desiredEffect) &&
                Objects.equals(this.duration, other.duration) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(desiredEffect, duration, super.hashCode());
    }

}

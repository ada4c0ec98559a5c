/*
 * FmEffectDto variant carrying rounds and fireInterval as optional numbers, compared and hashed
 * together with the parent's state.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of FireMissionRoundsFields.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FireMissionRoundsFields")
public class FireMissionRoundsFieldsDto extends FmEffectDto {

    /**
     * Both numeric fields are boxed Long, so missing JSON values stay null rather than 0.
     * Objects.equals counts a null matching a null as equal.
     */
    private Long rounds;

    private Long fireInterval;

    @JsonProperty("rounds")
    public Long getRounds() {
        return rounds;
    }

    @JsonProperty("rounds")
    public void setRounds(Long rounds) {
        this.rounds = rounds;
    }

    @JsonProperty("fireInterval")
    public Long getFireInterval() {
        return fireInterval;
    }

    @JsonProperty("fireInterval")
    public void setFireInterval(Long fireInterval) {
        this.fireInterval = fireInterval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FireMissionRoundsFieldsDto other = (FireMissionRoundsFieldsDto) o;
        return Objects.equals(this.rounds, other.rounds) &&
                Objects.equals(this.fireInterval, other.fireInterval) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Including super.hashCode() keeps hashing in step with equals, which also defers to the
        // parent.
        return Objects.hash(rounds, fireInterval, super.hashCode());
    }

}

/*
 * Jackson model of a fire-plan fire mission: it extends FireMissionDto with one nested
 * FirePlanFireMissionValuesDto, read and written under the JSON key firePlanFireMissionValues, and
 * JSON properties it does not know are skipped when reading.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of FirePlanFireMission.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FirePlanFireMission")
public class FirePlanFireMissionDto extends FireMissionDto {

    /**
     * Null until set or until the JSON carries the key; a null value still takes part in equals
     * and hashCode.
     */
    private FirePlanFireMissionValuesDto firePlanFireMissionValues;

    @JsonProperty("firePlanFireMissionValues")
    public FirePlanFireMissionValuesDto getFirePlanFireMissionValues() {
        return firePlanFireMissionValues;
    }

    @JsonProperty("firePlanFireMissionValues")
    public void setFirePlanFireMissionValues(FirePlanFireMissionValuesDto firePlanFireMissionValues) {
        this.firePlanFireMissionValues = firePlanFireMissionValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FirePlanFireMissionDto other = (FirePlanFireMissionDto) o;
        // Both the nested values and the inherited state must match, and the getClass() check
        // above keeps a subclass instance from ever equalling this one.
        return Objects.equals(this.firePlanFireMissionValues, other.firePlanFireMissionValues) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firePlanFireMissionValues, super.hashCode());
    }

}

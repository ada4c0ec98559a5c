/*
 * Carries an update-fire-plan command as JSON, adding a fire plan, a numeric state, an originator
 * and a list of fire missions to the fields of CommandDto. Jackson binds each property through its
 * annotated getter and setter pair and skips any unknown property in incoming JSON. Equality and
 * hashing cover these four fields plus whatever CommandDto contributes.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * REST model of UpdateFirePlan.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("UpdateFirePlan")
public class UpdateFirePlanDto extends CommandDto {

    private FirePlanDtoDto firePlanDto;

    private long state;

    private String originator;

    /**
     * Starts as an empty list, so a payload without fireMissionsToAdd reads back as empty rather
     * than null. The getter hands out this same list, so changes made to it alter the DTO.
     */
    private List<FireMissionDto> fireMissionsToAdd = new ArrayList<>();

    @JsonProperty("firePlanDto")
    public FirePlanDtoDto getFirePlanDto() {
        return firePlanDto;
    }

    @JsonProperty("firePlanDto")
    public void setFirePlanDto(FirePlanDtoDto firePlanDto) {
        this.firePlanDto = firePlanDto;
    }

    @JsonProperty("state")
    public long getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(long state) {
        this.state = state;
    }

    @JsonProperty("originator")
    public String getOriginator() {
        return originator;
    }

    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    @JsonProperty("fireMissionsToAdd")
    public List<FireMissionDto> getFireMissionsToAdd() {
        return fireMissionsToAdd;
    }

    @JsonProperty("fireMissionsToAdd")
    public void setFireMissionsToAdd(List<FireMissionDto> fireMissionsToAdd) {
        this.fireMissionsToAdd = fireMissionsToAdd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals an
        // UpdateFirePlanDto even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdateFirePlanDto other = (UpdateFirePlanDto) o;
        return Objects.equals(this.firePlanDto, other.firePlanDto) &&
                Objects.equals(this.state, other.state) &&
                Objects.equals(this.originator, other.originator) &&
                Objects.equals(this.fireMissionsToAdd, other.fireMissionsToAdd) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firePlanDto, state, originator, fireMissionsToAdd, super.hashCode());
    }

}

/*
 * Carries a guard zone's on/off flag and an effective time window as three nullable values bound
 * to JSON by Jackson. Values come in through the annotated setters or the chaining methods and
 * leave through the getters, with no check on how the three relate.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

/**
 * Unknown JSON properties are skipped instead of causing a failure, and the type name identifies
 * this class when it appears as a named subtype.
 */
@JsonTypeName("GuardZone")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class GuardZoneDto  {
    
    /**
     * A Boolean wrapper, so an absent flag reads back as null rather than false; callers must
     * handle all three states.
     */
    @Valid
    private Boolean guardZoneActive;

    /**
     * Nothing ensures that guardZoneEffectiveFrom precedes guardZoneEffectiveTo, and either end
     * may be null.
     */
    @Valid
    private OffsetDateTime guardZoneEffectiveFrom;

    @Valid
    private OffsetDateTime guardZoneEffectiveTo;

    public GuardZoneDto guardZoneActive(Boolean guardZoneActive) {
        this.guardZoneActive = guardZoneActive;
        return this;
    }

    @JsonProperty("guardZoneActive")
    public Boolean getGuardZoneActive() {
        return guardZoneActive;
    }

    @JsonProperty("guardZoneActive")
    public void setGuardZoneActive(Boolean guardZoneActive) {
        this.guardZoneActive = guardZoneActive;
    }

    public GuardZoneDto guardZoneEffectiveFrom(OffsetDateTime guardZoneEffectiveFrom) {
        this.guardZoneEffectiveFrom = guardZoneEffectiveFrom;
        return this;
    }

    @JsonProperty("guardZoneEffectiveFrom")
    public OffsetDateTime getGuardZoneEffectiveFrom() {
        return guardZoneEffectiveFrom;
    }

    @JsonProperty("guardZoneEffectiveFrom")
    public void setGuardZoneEffectiveFrom(OffsetDateTime guardZoneEffectiveFrom) {
        this.guardZoneEffectiveFrom = guardZoneEffectiveFrom;
    }

    public GuardZoneDto guardZoneEffectiveTo(OffsetDateTime guardZoneEffectiveTo) {
        this.guardZoneEffectiveTo = guardZoneEffectiveTo;
        return this;
    }

    @JsonProperty("guardZoneEffectiveTo")
    public OffsetDateTime getGuardZoneEffectiveTo() {
        return guardZoneEffectiveTo;
    }

    @JsonProperty("guardZoneEffectiveTo")
    public void setGuardZoneEffectiveTo(OffsetDateTime guardZoneEffectiveTo) {
        this.guardZoneEffectiveTo = guardZoneEffectiveTo;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GuardZoneDto guardZone = (GuardZoneDto) o;
        // OffsetDateTime.equals compares both the local time and the offset, so 12:00+01:00 and
        // 11:00Z mark the same instant yet make two zones unequal.
        return Objects.equals(this.guardZoneActive, guardZone.guardZoneActive) &&
                Objects.equals(this.guardZoneEffectiveFrom, guardZone.guardZoneEffectiveFrom) &&
                Objects.equals(this.guardZoneEffectiveTo, guardZone.guardZoneEffectiveTo);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields equals compares, keeping the two consistent.
        return Objects.hash(guardZoneActive, guardZoneEffectiveFrom, guardZoneEffectiveTo);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class GuardZoneDto {\n");
        sb.append("    guardZoneActive: ").append(toIndentedString(guardZoneActive)).append("\n");
        sb.append("    guardZoneEffectiveFrom: ").append(toIndentedString(guardZoneEffectiveFrom)).append("\n");
        sb.append("    guardZoneEffectiveTo: ").append(toIndentedString(guardZoneEffectiveTo)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}

/*
 * Holds a fire mission identifier and a creation-finished flag as two nullable fields mapped to
 * JSON by Jackson. Values are set through the annotated setters or the chaining methods, and
 * equals, hashCode and toString use both fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;

/**
 * The type name is used when this class is a named subtype, and unknown JSON keys are ignored.
 */
@JsonTypeName("GunFireMissionSymbol_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class GunFireMissionSymbolAllOfDto {
    
    /**
     * Jackson reads a UUID from its standard hyphenated string form; a malformed string fails
     * deserialization instead of leaving null.
     */
    @Valid
    private UUID fireMissionId;

    /**
     * Null stays distinct from false, so an absent flag is not treated as unfinished here.
     */
    @Valid
    private Boolean creationFinished;

    public GunFireMissionSymbolAllOfDto fireMissionId(UUID fireMissionId) {
        this.fireMissionId = fireMissionId;
        return this;
    }

    @JsonProperty("fireMissionId")
    public UUID getFireMissionId() {
        return fireMissionId;
    }

    @JsonProperty("fireMissionId")
    public void setFireMissionId(UUID fireMissionId) {
        this.fireMissionId = fireMissionId;
    }

    public GunFireMissionSymbolAllOfDto creationFinished(Boolean creationFinished) {
        this.creationFinished = creationFinished;
        return this;
    }

    @JsonProperty("creationFinished")
    public Boolean getCreationFinished() {
        return creationFinished;
    }

    @JsonProperty("creationFinished")
    public void setCreationFinished(Boolean creationFinished) {
        this.creationFinished = creationFinished;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunFireMissionSymbolAllOfDto gunFireMissionSymbolAllOf = (GunFireMissionSymbolAllOfDto) o;
        // UUIDs compare by value, so two objects holding separately parsed copies of the same
        // identifier are equal.
        return Objects.equals(this.fireMissionId, gunFireMissionSymbolAllOf.fireMissionId) &&
                Objects.equals(this.creationFinished, gunFireMissionSymbolAllOf.creationFinished);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fireMissionId, creationFinished);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class GunFireMissionSymbolAllOfDto {\n");
        sb.append("    fireMissionId: ").append(toIndentedString(fireMissionId)).append("\n");
        sb.append("    creationFinished: ").append(toIndentedString(creationFinished)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the text null, never throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}

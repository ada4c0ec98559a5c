/*
 * Holds a fire mission UUID and a creationFinished flag as a mutable bean that Jackson maps to and
 * from JSON, ignoring unknown properties and one named "dummy". Each value has a Jackson-facing
 * setter, a chainable fluent setter and a getter, and equals, hashCode and toString cover both
 * fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;

/**
 * GunFireMissionSymbol_allOf.
 **/

@JsonTypeName("GunFireMissionSymbol_allOf")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)

public class GunFireMissionSymbolAllOfDto {

    // Carries no @NotNull, so a validated instance may still have a null id.
    private @Valid
    UUID fireMissionId;

    // Boxed Boolean with no @NotNull, so it may be true, false or null after reading JSON that
    // omits it; code that unboxes it must handle null.
    private @Valid
    Boolean creationFinished;

    public GunFireMissionSymbolAllOfDto fireMissionId(UUID fireMissionId) {
        this.fireMissionId = fireMissionId;
        return this;
    }

    /**
     * Id of the fire mission this symbol represents.
     *
     * @return fireMissionId
     **/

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

    /**
     * Get creationFinished
     *
     * @return creationFinished
     **/

    @JsonProperty("creationFinished")

    public Boolean getCreationFinished() {
        return creationFinished;
    }

    @JsonProperty("creationFinished")
    public void setCreationFinished(Boolean creationFinished) {
        this.creationFinished = creationFinished;
    }


    // Exact-class comparison, so a subclass instance is never equal to this one; two instances
    // whose fields are both null on each side still match.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunFireMissionSymbolAllOfDto gunFireMissionSymbolAllOf = (GunFireMissionSymbolAllOfDto) o;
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
        if (o == null) {
            return "null";
        }
        // For example "a\nb" becomes "a\n    b", which keeps a multi-line value aligned under its
        // field name.
        return o.toString().replace("\n", "\n    ");
    }
}

/*
 * JSON model for the FfeCommand command, holding the same two fields as ExecuteDto
 * (FireForEffectAssumptionsDto assumptions and a string attribute map) over FmCommandDto's fields.
 * Equality needs the exact class, matching assumptions and attributes, and the parent's equals to
 * hold.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * REST model of FfeCommand.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FfeCommand")
public class FfeCommandDto extends FmCommandDto {

    /**
     * Nullable. Objects.equals treats two null assumptions as equal, so commands without
     * assumptions can still match.
     */
    private FireForEffectAssumptionsDto assumptions;

    private Map<String,String> customAttributes = new HashMap<>();

    @JsonProperty("assumptions")
    public FireForEffectAssumptionsDto getAssumptions() {
        return assumptions;
    }

    @JsonProperty("assumptions")
    public void setAssumptions(FireForEffectAssumptionsDto assumptions) {
        this.assumptions = assumptions;
    }

    @JsonProperty("customAttributes")
    public Map<String,String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String,String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FfeCommandDto other = (FfeCommandDto) o;
        return Objects.equals(this.assumptions, other.assumptions) &&
                Objects.equals(this.customAttributes, other.customAttributes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Mixes super.hashCode() into the hash, so objects that differ only in inherited fields
        // tend to hash differently, keeping hashCode in step with equals.
        return Objects.hash(assumptions, customAttributes, super.hashCode());
    }

}

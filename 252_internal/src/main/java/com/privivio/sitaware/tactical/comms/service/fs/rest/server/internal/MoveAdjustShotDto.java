/*
 * Models a move-adjust-shot fire mission command for JSON. It adds adjustment parameters,
 * adjustment assumptions and a free-form string map to the inherited command fields. Jackson binds
 * each field through its annotated getter and setter. Equality covers the local fields and then
 * the superclass's, and hashing mirrors this.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * REST model of MoveAdjustShot.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("MoveAdjustShot")
public class MoveAdjustShotDto extends FmCommandDto {

    private AdjustmentParamsDto adjustmentParams;

    private AdjustAssumptionsDto assumptions;

    /**
     * Starts as an empty map, so a fresh object serializes an empty object here rather than null.
     * The setter can still replace it with null.
     */
    private Map<String,String> customAttributes = new HashMap<>();

    @JsonProperty("adjustmentParams")
    public AdjustmentParamsDto getAdjustmentParams() {
        return adjustmentParams;
    }

    @JsonProperty("adjustmentParams")
    public void setAdjustmentParams(AdjustmentParamsDto adjustmentParams) {
        this.adjustmentParams = adjustmentParams;
    }

    @JsonProperty("assumptions")
    public AdjustAssumptionsDto getAssumptions() {
        return assumptions;
    }

    @JsonProperty("assumptions")
    public void setAssumptions(AdjustAssumptionsDto assumptions) {
        this.assumptions = assumptions;
    }

    /**
     * Returns the stored map itself, so a caller that adds entries changes this command and its
     * hash.
     */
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
        MoveAdjustShotDto other = (MoveAdjustShotDto) o;
        // The local fields are compared first and super.equals runs last. Because &&
        // short-circuits, the superclass check only runs when all three local fields already
        // match. Two empty maps compare equal.
        return Objects.equals(this.adjustmentParams, other.adjustmentParams) &&
                Objects.equals(this.assumptions, other.assumptions) &&
                Objects.equals(this.customAttributes, other.customAttributes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds in super.hashCode() to match the super.equals call above, so objects that are
        // equal also hash equally.
        return Objects.hash(adjustmentParams, assumptions, customAttributes, super.hashCode());
    }

}

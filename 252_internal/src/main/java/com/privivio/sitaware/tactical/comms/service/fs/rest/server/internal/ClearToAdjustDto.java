/*
 * Bundles custom attributes, an AdjustAssumptionsDto and an AdjustmentParamsDto on top of the
 * inherited command fields. Jackson fills each through its annotated setter, with the nested
 * objects read as their own types, and equality delegates to those types' equals before checking
 * the parent.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * REST model of ClearToAdjust.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("ClearToAdjust")
public class ClearToAdjustDto extends FmCommandDto {

    private Map<String,String> customAttributes = new HashMap<>();

    /**
     * Null until set; Objects.equals treats two nulls as equal, so two commands that both lack
     * assumptions still compare equal if everything else matches.
     */
    private AdjustAssumptionsDto assumptions;

    private AdjustmentParamsDto params;

    @JsonProperty("customAttributes")
    public Map<String,String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String,String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @JsonProperty("assumptions")
    public AdjustAssumptionsDto getAssumptions() {
        return assumptions;
    }

    @JsonProperty("assumptions")
    public void setAssumptions(AdjustAssumptionsDto assumptions) {
        this.assumptions = assumptions;
    }

    @JsonProperty("params")
    public AdjustmentParamsDto getParams() {
        return params;
    }

    @JsonProperty("params")
    public void setParams(AdjustmentParamsDto params) {
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ClearToAdjustDto other = (ClearToAdjustDto) o;
        // Checked in declaration order with short-circuiting, so the parent's equals runs only
        // once all three local fields match.
        return Objects.equals(this.customAttributes, other.customAttributes) &&
                Objects.equals(this.assumptions, other.assumptions) &&
                Objects.equals(this.params, other.params) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it covers the same three fields and the parent hash.
        return Objects.hash(customAttributes, assumptions, params, super.hashCode());
    }

}

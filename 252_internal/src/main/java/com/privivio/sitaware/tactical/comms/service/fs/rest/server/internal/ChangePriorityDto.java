/*
 * Holds two nullable Long priority values, priorityParam and priorityAssumption, plus free-form
 * string attributes, all bound to JSON by name through the annotated accessors. Equality covers
 * these three plus the inherited command fields, and hashCode mirrors it.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * REST model of ChangePriority.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("ChangePriority")
public class ChangePriorityDto extends FmCommandDto {

    /**
     * Boxed Long rather than a primitive, so null marks an absent value as distinct from 0.
     */
    private Long priorityParam;

    private Long priorityAssumption;

    /**
     * Defaults to an empty HashMap; the setter replaces it wholesale, so passing null leaves a
     * null map, which equals another null map but not an empty one.
     */
    private Map<String,String> customAttributes = new HashMap<>();

    @JsonProperty("priorityParam")
    public Long getPriorityParam() {
        return priorityParam;
    }

    @JsonProperty("priorityParam")
    public void setPriorityParam(Long priorityParam) {
        this.priorityParam = priorityParam;
    }

    @JsonProperty("priorityAssumption")
    public Long getPriorityAssumption() {
        return priorityAssumption;
    }

    @JsonProperty("priorityAssumption")
    public void setPriorityAssumption(Long priorityAssumption) {
        this.priorityAssumption = priorityAssumption;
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
        ChangePriorityDto other = (ChangePriorityDto) o;
        return Objects.equals(this.priorityParam, other.priorityParam) &&
                Objects.equals(this.priorityAssumption, other.priorityAssumption) &&
                Objects.equals(this.customAttributes, other.customAttributes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts the nullable fields, so two instances with both priorities null
        // still hash consistently with equals.
        return Objects.hash(priorityParam, priorityAssumption, customAttributes, super.hashCode());
    }

}

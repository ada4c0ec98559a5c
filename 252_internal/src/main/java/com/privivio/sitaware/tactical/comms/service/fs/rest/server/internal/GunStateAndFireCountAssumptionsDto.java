/*
 * Holds a gun's fire-mission state, its fire count and free-form string attributes as one JSON
 * object named GunStateAndFireCountAssumptions, which Jackson reads and writes and Bean Validation
 * checks. Each field has a fluent method that sets it and returns this for chaining, plus a getter
 * and setter that Jackson binds to the same JSON property. equals, hashCode and toString all read
 * the same three fields, so a new field has to be added to all three to keep them consistent.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Assumptions regarding the fire count and gun state together.
 */

@JsonTypeName("GunStateAndFireCountAssumptions")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class GunStateAndFireCountAssumptionsDto {

    /**
     * Cascades validation into the nested state object whenever a validator checks this instance.
     */
    @Valid
    private GunFireMissionStateDto state;

    @Valid
    private Long fireCount;

    /**
     * Starts as an empty map so a fresh object can take entries without a null check, but the
     * fluent method or setter can still replace it with null.
     */
    @Valid
    private Map<String, String> customAttributes = new HashMap<>();

    /**
     * Returns this so calls chain, for example new
     * GunStateAndFireCountAssumptionsDto().state(s).fireCount(3L).
     */
    public GunStateAndFireCountAssumptionsDto state(GunFireMissionStateDto state) {
        this.state = state;
        return this;
    }

    /**
     * Get state
     * @return state
    */
    @NotNull
    @JsonProperty("state")
    public GunFireMissionStateDto getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(GunFireMissionStateDto state) {
        this.state = state;
    }

    public GunStateAndFireCountAssumptionsDto fireCount(Long fireCount) {
        this.fireCount = fireCount;
        return this;
    }

    /**
     * Get fireCount
     * @return fireCount
    */
    @NotNull
    @JsonProperty("fireCount")
    public Long getFireCount() {
        return fireCount;
    }

    @JsonProperty("fireCount")
    public void setFireCount(Long fireCount) {
        this.fireCount = fireCount;
    }

    /**
     * Keeps the caller's map object itself, so later changes the caller makes to that map show up
     * here.
     */
    public GunStateAndFireCountAssumptionsDto customAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    
    @JsonProperty("customAttributes")
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }
    
    /**
     * Recreates the map if it was set to null, then adds the entry; a repeated key keeps only the
     * last value.
     */
    public GunStateAndFireCountAssumptionsDto putCustomAttributesItem(String key, String customAttributesItem) {
        if (this.customAttributes == null) {
        this.customAttributes = new HashMap<>();
        }
        this.customAttributes.put(key, customAttributesItem);
        return this;
    }

    /**
     * Removes the entry whose key equals the argument; a null argument or a null map leaves the
     * object as it was.
     */
    public GunStateAndFireCountAssumptionsDto removeCustomAttributesItem(String customAttributesItem) {
        if (customAttributesItem != null && this.customAttributes != null) {
            this.customAttributes.remove(customAttributesItem);
        }
        return this;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of any subclass never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunStateAndFireCountAssumptionsDto gunStateAndFireCountAssumptions = (GunStateAndFireCountAssumptionsDto) o;
        // A null map and an empty map count as different here.
        return Objects.equals(this.state, gunStateAndFireCountAssumptions.state) &&
            Objects.equals(this.fireCount, gunStateAndFireCountAssumptions.fireCount) &&
            Objects.equals(this.customAttributes, gunStateAndFireCountAssumptions.customAttributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, fireCount, customAttributes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GunStateAndFireCountAssumptionsDto {\n");
        
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
        sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents the continuation lines of nested multi-line output, so a value printing as lines
        // a and b comes out as a, then a new line with four spaces before b.
        return o.toString().replace("\n", "\n    ");
    }

}

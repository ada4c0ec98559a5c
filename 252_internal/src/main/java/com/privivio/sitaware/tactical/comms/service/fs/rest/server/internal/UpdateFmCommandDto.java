/*
 * Carries an update command as a JSON bean: on top of whatever FmCommandDto holds, it adds a
 * required state, fire count and values object, plus an optional string map of custom attributes.
 * Jackson binds the four properties through the annotated getters and setters and ignores unknown
 * properties. Bean Validation reports a null state, fireCount or values, and @Valid makes it
 * descend into the nested values object. The fluent methods set the same fields as the setters and
 * return this for chaining. equals, hashCode and toString each fold in the parent's result.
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
 * UpdateFmCommand
 */

@JsonTypeName("UpdateFmCommand")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class UpdateFmCommandDto extends FmCommandDto {
    @Valid
    private FireMissionStateDto state;

    @Valid
    private Long fireCount;

    @Valid
    private UpdateFmValuesDto values;

    @Valid
    private Map<String, String> customAttributes = new HashMap<>();

    public UpdateFmCommandDto state(FireMissionStateDto state) {
        this.state = state;
        return this;
    }

    /**
     * Get state
     *
     * @return state
     **/
    @JsonProperty("state")
    @NotNull
    public FireMissionStateDto getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(FireMissionStateDto state) {
        this.state = state;
    }

    public UpdateFmCommandDto fireCount(Long fireCount) {
        this.fireCount = fireCount;
        return this;
    }

    /**
     * Get fireCount
     *
     * @return fireCount
     **/
    @JsonProperty("fireCount")
    @NotNull
    public Long getFireCount() {
        return fireCount;
    }

    @JsonProperty("fireCount")
    public void setFireCount(Long fireCount) {
        this.fireCount = fireCount;
    }

    public UpdateFmCommandDto values(UpdateFmValuesDto values) {
        this.values = values;
        return this;
    }

    /**
     * Get values
     *
     * @return values
     **/
    @JsonProperty("values")
    @NotNull
    public UpdateFmValuesDto getValues() {
        return values;
    }

    @JsonProperty("values")
    public void setValues(UpdateFmValuesDto values) {
        this.values = values;
    }

    /**
     * Stores the caller's map itself, so later changes by the caller show through here. Passing
     * null leaves the field null until putCustomAttributesItem recreates it.
     */
    public UpdateFmCommandDto customAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    /**
     * Get customAttributes
     *
     * @return customAttributes
     **/
    @JsonProperty("customAttributes")
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Recreates the map lazily when a setter left it null, then adds the entry or overwrites the
     * one already under key.
     */
    public UpdateFmCommandDto putCustomAttributesItem(String key, String customAttributesItem) {
        if (customAttributes == null) {
            customAttributes = new HashMap<>();
        }
        customAttributes.put(key, customAttributesItem);
        return this;
    }

    /**
     * Removes by key despite the parameter name. A null key or a null map makes the call a no-op,
     * and it still returns this.
     */
    public UpdateFmCommandDto removeCustomAttributesItem(String customAttributesItem) {
        if (customAttributesItem != null && customAttributes != null) {
            customAttributes.remove(customAttributesItem);
        }
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so a subclass instance never equals an
        // UpdateFmCommandDto even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdateFmCommandDto updateFmCommand = (UpdateFmCommandDto) o;
        // The parent's equals runs last and only after all four local fields have matched.
        return Objects.equals(this.state, updateFmCommand.state) &&
                Objects.equals(this.fireCount, updateFmCommand.fireCount) &&
                Objects.equals(this.values, updateFmCommand.values) &&
                Objects.equals(this.customAttributes, updateFmCommand.customAttributes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals plus the parent's hash, so equal objects always get
        // equal hash codes.
        return Objects.hash(state, fireCount, values, customAttributes, super.hashCode());
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class UpdateFmCommandDto {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
        sb.append("    values: ").append(toIndentedString(values)).append("\n");
        sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Rewrites each newline as a newline plus four spaces, so a value printing as a\nb becomes
        // a\n    b and lines up under its label. A null value prints as the word null.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}

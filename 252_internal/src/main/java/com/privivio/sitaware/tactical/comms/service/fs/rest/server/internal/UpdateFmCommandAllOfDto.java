/*
 * Carries the body of a fire-mission update: the new state, a fire count, a UpdateFmValuesDto and
 * a map of free-form string attributes, bound to JSON by Jackson. state, fireCount and values are
 * @NotNull on their getters, so a validator rejects an instance lacking any of them;
 * customAttributes has no such rule. The map starts empty and can be edited in place through
 * putCustomAttributesItem and removeCustomAttributesItem, or replaced as a whole by the setter or
 * the fluent method. equals, hashCode and toString cover all four fields.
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
 * UpdateFmCommand_allOf
 *
 */
@JsonTypeName("UpdateFmCommand_allOf")
@JsonIgnoreProperties(ignoreUnknown = true, value = "dummy")
public class UpdateFmCommandAllOfDto {

  @Valid
  private FireMissionStateDto state;

  @Valid
  private Long fireCount;

  @Valid
  private UpdateFmValuesDto values;

  /**
   * Starts as an empty HashMap, so putCustomAttributesItem works on a fresh instance; the setter,
   * the fluent method or a JSON null can still replace it with null.
   */
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();
  public UpdateFmCommandAllOfDto state(FireMissionStateDto state) {
    this.state = state;
    return this;
  }

  /**
   * Get state
   * @return state
   */
  @NotNull 
  @JsonProperty("state")
  public FireMissionStateDto getState() {
    return state;
  }

  @JsonProperty("state")
  public void setState(FireMissionStateDto state) {
    this.state = state;
  }

  public UpdateFmCommandAllOfDto fireCount(Long fireCount) {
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

  public UpdateFmCommandAllOfDto values(UpdateFmValuesDto values) {
    this.values = values;
    return this;
  }

  /**
   * Get values
   * @return values
   */
  @NotNull 
  @JsonProperty("values")
  public UpdateFmValuesDto getValues() {
    return values;
  }

  @JsonProperty("values")
  public void setValues(UpdateFmValuesDto values) {
    this.values = values;
  }

  /**
   * Stores the caller's map reference as it is, so later changes made through either reference
   * show up in both.
   */
  public UpdateFmCommandAllOfDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * Recreates the map if it was set to null, then adds the entry; a duplicate key replaces the old
   * value, e.g. putting "a"→"1" then "a"→"2" leaves {a=2}.
   */
  public UpdateFmCommandAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Get customAttributes
   * @return customAttributes
   */
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    // Jackson calls this for a customAttributes property, replacing the initial empty map with the
    // deserialized one, or with null for an explicit JSON null.
    this.customAttributes = customAttributes;
  }

  /**
   * The argument is a key, not a value; a null key or a null map makes the call do nothing, and a
   * key that is not present leaves the map unchanged.
   */
  public UpdateFmCommandAllOfDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass equality means an instance of a subclass never equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateFmCommandAllOfDto updateFmCommandAllOf = (UpdateFmCommandAllOfDto) o;
    // A null map and an empty map are not equal, so an instance whose map was set to null differs
    // from a fresh one even if neither holds any attributes.
    return Objects.equals(this.state, updateFmCommandAllOf.state) &&
        Objects.equals(this.fireCount, updateFmCommandAllOf.fireCount) &&
        Objects.equals(this.values, updateFmCommandAllOf.values) &&
        Objects.equals(this.customAttributes, updateFmCommandAllOf.customAttributes);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares; the map's hash depends on its entries, so
    // changing the map after storing this object in a HashSet changes its hash.
    return Objects.hash(state, fireCount, values, customAttributes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateFmCommandAllOfDto {\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
    sb.append("    values: ").append(toIndentedString(values)).append("\n");
    // The map prints in HashMap's own form, e.g. {a=1, b=2}, whose entry order is not guaranteed.
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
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

/*
 * Holds assumption updates as a JSON bean: a state, a fire count and a target location, each
 * marked @NotNull on its getter, plus an optional string map of custom attributes. Jackson binds
 * the four properties through the annotated accessors and ignores unknown properties. @Valid makes
 * validation descend into the nested objects. Fluent methods mirror the setters and return this
 * for chaining, and the map helpers edit the map in place. equals, hashCode and toString all cover
 * the same four fields, so equal objects have equal hashes.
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
 * UpdateGfmAssumptions
 */

@JsonTypeName("UpdateGfmAssumptions")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class UpdateGfmAssumptionsDto   {
  @Valid
  private FireMissionStateDto state;

  @Valid
  private Long fireCount;

  @Valid
  private PointDto targetLocation;

  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  public UpdateGfmAssumptionsDto state(FireMissionStateDto state) {
    this.state = state;
    return this;
  }

  /**
   * Get state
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

  public UpdateGfmAssumptionsDto fireCount(Long fireCount) {
    this.fireCount = fireCount;
    return this;
  }

  /**
   * Get fireCount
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

  public UpdateGfmAssumptionsDto targetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
    return this;
  }

  /**
   * Get targetLocation
   * @return targetLocation
  **/
  @JsonProperty("targetLocation")
  @NotNull
  public PointDto getTargetLocation() {
    return targetLocation;
  }

  @JsonProperty("targetLocation")
  public void setTargetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
  }

  /**
   * Keeps a reference to the given map, so edits made through putCustomAttributesItem also change
   * the caller's map.
   */
  public UpdateGfmAssumptionsDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * Get customAttributes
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
   * Creates a fresh HashMap if the field is null, then puts the entry, replacing any value already
   * stored under the same key.
   */
  public UpdateGfmAssumptionsDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Treats the argument as a key. Nothing happens when the key or the map is null.
   */
  public UpdateGfmAssumptionsDto removeCustomAttributesItem(String customAttributesItem) {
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
    // Uses getClass rather than instanceof, so only instances of exactly this class can be equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateGfmAssumptionsDto updateGfmAssumptions = (UpdateGfmAssumptionsDto) o;
    // Map equality ignores insertion order, so {a=1, b=2} equals {b=2, a=1}.
    return Objects.equals(this.state, updateGfmAssumptions.state) &&
        Objects.equals(this.fireCount, updateGfmAssumptions.fireCount) &&
        Objects.equals(this.targetLocation, updateGfmAssumptions.targetLocation) &&
        Objects.equals(this.customAttributes, updateGfmAssumptions.customAttributes);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, keeping hashCode consistent with it.
    return Objects.hash(state, fireCount, targetLocation, customAttributes);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateGfmAssumptionsDto {\n");

    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
    sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Indents nested lines by four spaces by rewriting each newline. A null field prints as null
    // instead of throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}

/*
 * Bundles a gun fire mission, its fire mission state and a map of free-form string attributes for
 * JSON mapping as AddGfm_allOf. The mission and the state are required by @NotNull on their
 * getters, and both are validated recursively through @Valid. The attribute map starts empty and
 * can be replaced wholesale or edited one entry at a time through put and remove helpers. All
 * three fields take part in equality, hashing and toString.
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

@JsonTypeName("AddGfm_allOf")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)


public class AddGfmAllOfDto {
  @JsonProperty("gfm")
  private GunFireMissionDto gfm;

  @JsonProperty("state")
  private FireMissionStateDto state;

  @JsonProperty("customAttributes")
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  // Chaining setter that returns this; equality later relies on GunFireMissionDto's own equals.
  public AddGfmAllOfDto gfm(GunFireMissionDto gfm) {
    this.gfm = gfm;
    return this;
  }

  /**
   * Get gfm
   * @return gfm
  */
  @NotNull @Valid 
  public GunFireMissionDto getGfm() {
    return gfm;
  }

  public void setGfm(GunFireMissionDto gfm) {
    this.gfm = gfm;
  }

  public AddGfmAllOfDto state(FireMissionStateDto state) {
    this.state = state;
    return this;
  }

  /**
   * State of the fire mission.
   * @return state
  */
  @NotNull @Valid 
  public FireMissionStateDto getState() {
    return state;
  }

  public void setState(FireMissionStateDto state) {
    this.state = state;
  }

  public AddGfmAllOfDto customAttributes(Map<String, String> customAttributes) {
    // Assigns the given map itself, so later edits to the caller's map show up here; passing null
    // is allowed.
    this.customAttributes = customAttributes;
    return this;
  }

  public AddGfmAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
    // Recreates an empty map if a setter stored null, so adding an entry never fails on a null
    // field.
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    // HashMap.put overwrites an existing key, so putting "k" twice keeps only the second value.
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Custom attributes.
   * @return customAttributes
  */
  
  public Map<String, String> getCustomAttributes() {
    // Returns the live map, so callers that modify it change this object and its hash code.
    return customAttributes;
  }

  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  public AddGfmAllOfDto removeCustomAttributesItem(String customAttributesItem) {
    // The argument is used as a map key; a null key or a null map makes the call a no-op that
    // still returns this.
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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddGfmAllOfDto addGfmAllOf = (AddGfmAllOfDto) o;
    // Map equality ignores entry order, so two maps with the same key-value pairs match regardless
    // of insertion sequence.
    return Objects.equals(this.gfm, addGfmAllOf.gfm) &&
        Objects.equals(this.state, addGfmAllOf.state) &&
        Objects.equals(this.customAttributes, addGfmAllOf.customAttributes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(gfm, state, customAttributes);
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AddGfmAllOfDto {\n");
    sb.append("    gfm: ").append(toIndentedString(gfm)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces to nest multi-line values such as gfm
    // inside this object's text.
    return o.toString().replace("\n", "\n    ");
  }

}

/*
 * Holds the fields of the "MoveAndCTF_allOf" JSON shape: assumptions, an aimpoint list, adjustment
 * params and a string attribute map, with unknown properties ignored on input. It has the same
 * four fields and accessors as MoveAndCTFDto but no parent type, so equals, hashCode and toString
 * cover only these four. Bean Validation requires assumptions, aimpoints and params to be non-null
 * and checks their contents; customAttributes is optional. Fluent setters return this for
 * chaining, and the list and map helpers edit the stored collections in place.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonTypeName("MoveAndCTF_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class MoveAndCTFAllOfDto   {
  @JsonProperty("assumptions")
  @Valid
  @NotNull
  private FireForEffectAssumptionsDto assumptions;

  @JsonProperty("aimpoints")
  @Valid
  @NotNull
  private List<PointDto> aimpoints = new ArrayList<>();

  @JsonProperty("params")
  @Valid
  @NotNull
  private AdjustmentParamsDto params;

  @JsonProperty("customAttributes")
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  public MoveAndCTFAllOfDto assumptions(FireForEffectAssumptionsDto assumptions) {
    this.assumptions = assumptions;
    return this;
  }

  /**
   * Get assumptions
   * @return assumptions
  */


  public FireForEffectAssumptionsDto getAssumptions() {
    return assumptions;
  }

  public void setAssumptions(FireForEffectAssumptionsDto assumptions) {
    this.assumptions = assumptions;
  }

  public MoveAndCTFAllOfDto aimpoints(List<PointDto> aimpoints) {
    this.aimpoints = aimpoints;
    return this;
  }

  public MoveAndCTFAllOfDto addAimpointsItem(PointDto aimpointsItem) {
    // Recreates the list if it was set to null, so adding an item does not throw.
    if (this.aimpoints == null) {
      this.aimpoints = new ArrayList<>();
    }
    this.aimpoints.add(aimpointsItem);
    return this;
  }

  public MoveAndCTFAllOfDto removeAimpointsItem(PointDto aimpointsItem) {
    // Removes only the first element equal to the argument; a null argument or a null list leaves
    // the list unchanged.
    if (aimpointsItem != null && this.aimpoints != null) {
      this.aimpoints.remove(aimpointsItem);
    }
    return this;
  }

  /**
   * Get aimpoints
   * @return aimpoints
  */


  public List<PointDto> getAimpoints() {
    return aimpoints;
  }

  public void setAimpoints(List<PointDto> aimpoints) {
    this.aimpoints = aimpoints;
  }

  public MoveAndCTFAllOfDto params(AdjustmentParamsDto params) {
    this.params = params;
    return this;
  }

  /**
   * Get params
   * @return params
  */


  public AdjustmentParamsDto getParams() {
    return params;
  }

  public void setParams(AdjustmentParamsDto params) {
    this.params = params;
  }

  public MoveAndCTFAllOfDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  public MoveAndCTFAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * The argument is used as a key, and the entry stored under that key is removed.
   */
  public MoveAndCTFAllOfDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }
    return this;
  }

  /**
   * Get customAttributes
   * @return customAttributes
  */


  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a MoveAndCTFDto with the same field
    // values is never equal to this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MoveAndCTFAllOfDto moveAndCTFAllOf = (MoveAndCTFAllOfDto) o;
    // Aimpoints compare in order, while customAttributes compare as maps and ignore entry order.
    return Objects.equals(assumptions, moveAndCTFAllOf.assumptions) &&
        Objects.equals(aimpoints, moveAndCTFAllOf.aimpoints) &&
        Objects.equals(params, moveAndCTFAllOf.params) &&
        Objects.equals(customAttributes, moveAndCTFAllOf.customAttributes);
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields equals compares, so equal objects produce the same hash.
    return Objects.hash(assumptions, aimpoints, params, customAttributes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MoveAndCTFAllOfDto {\n");
    sb.append("    assumptions: ").append(toIndentedString(assumptions)).append("\n");
    sb.append("    aimpoints: ").append(toIndentedString(aimpoints)).append("\n");
    sb.append("    params: ").append(toIndentedString(params)).append("\n");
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
    // Indents every continuation line of nested output by four spaces; a null value becomes
    // "null".
    return o.toString().replace("\n", "\n    ");
  }
}

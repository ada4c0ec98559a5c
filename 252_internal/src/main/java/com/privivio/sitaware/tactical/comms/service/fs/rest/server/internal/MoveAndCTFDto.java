/*
 * Holds an FmCommandDto subclass whose JSON carries the type name "MoveAndCTF" plus assumptions,
 * an aimpoint list, adjustment params and string attributes. Jackson maps it with unknown
 * properties ignored. Bean Validation requires the first three fields to be non-null and checks
 * their contents. Its own fields match MoveAndCTFAllOfDto. Unlike that class, equals, hashCode and
 * toString also fold in the FmCommandDto results, so inherited state affects comparison and
 * output. Fluent setters return this, and the collection helpers edit the stored list and map in
 * place.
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

/**
 * If the base type uses name-based polymorphic typing, this name is what selects this subclass
 * during deserialization.
 */
@JsonTypeName("MoveAndCTF")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class MoveAndCTFDto extends FmCommandDto  {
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

  public MoveAndCTFDto assumptions(FireForEffectAssumptionsDto assumptions) {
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

  public MoveAndCTFDto aimpoints(List<PointDto> aimpoints) {
    this.aimpoints = aimpoints;
    return this;
  }

  /**
   * A null list is replaced by a new one before the add, so adding never runs against a null list.
   */
  public MoveAndCTFDto addAimpointsItem(PointDto aimpointsItem) {
    if (this.aimpoints == null) {
      this.aimpoints = new ArrayList<>();
    }
    this.aimpoints.add(aimpointsItem);
    return this;
  }

  /**
   * Drops only the first element equal to the argument; later duplicates remain, and a null
   * argument changes nothing.
   */
  public MoveAndCTFDto removeAimpointsItem(PointDto aimpointsItem) {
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

  public MoveAndCTFDto params(AdjustmentParamsDto params) {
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

  public MoveAndCTFDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  public MoveAndCTFDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Treats the argument as a key and removes that entry if it is present.
   */
  public MoveAndCTFDto removeCustomAttributesItem(String customAttributesItem) {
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
    // An exact class match is required, so an FmCommandDto or a sibling command type holding the
    // same inherited state is never equal to this one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MoveAndCTFDto moveAndCTF = (MoveAndCTFDto) o;
    // Local fields are checked first and super.equals last, so an unequal local field stops the
    // check before the parent comparison runs.
    return Objects.equals(assumptions, moveAndCTF.assumptions) &&
        Objects.equals(aimpoints, moveAndCTF.aimpoints) &&
        Objects.equals(params, moveAndCTF.params) &&
        Objects.equals(customAttributes, moveAndCTF.customAttributes) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Adds the parent's hash as one more input, so the hash depends on everything equals checks.
    return Objects.hash(assumptions, aimpoints, params, customAttributes, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MoveAndCTFDto {\n");
    // The parent's toString comes first, indented like the fields, so inherited state appears at
    // the top of the block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
    // A null value prints as "null", and each newline is followed by four spaces so nested output
    // lines up.
    return o.toString().replace("\n", "\n    ");
  }
}

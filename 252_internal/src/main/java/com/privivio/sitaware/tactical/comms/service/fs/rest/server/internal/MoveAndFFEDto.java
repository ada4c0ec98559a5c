/*
 * Holds an FmCommandDto subclass whose JSON carries the type name "MoveAndFFE" together with
 * assumptions, an aimpoint list, adjustment params and a string attribute map. It has the same
 * fields, validation rules and accessor pattern as MoveAndCTFDto but is a separate class with its
 * own type name. Jackson ignores unknown properties on input. Bean Validation requires
 * assumptions, aimpoints and params to be non-null and checks inside them. equals, hashCode and
 * toString combine these four fields with the parent's results.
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
 * If the base type uses name-based polymorphic typing, this is the name that maps JSON to this
 * class rather than to another command.
 */
@JsonTypeName("MoveAndFFE")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class MoveAndFFEDto extends FmCommandDto  {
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

  public MoveAndFFEDto assumptions(FireForEffectAssumptionsDto assumptions) {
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

  /**
   * Stores the given list without copying, so the caller and this object share it.
   */
  public MoveAndFFEDto aimpoints(List<PointDto> aimpoints) {
    this.aimpoints = aimpoints;
    return this;
  }

  /**
   * If the list was nulled by a setter, a new ArrayList is created before the add.
   */
  public MoveAndFFEDto addAimpointsItem(PointDto aimpointsItem) {
    if (this.aimpoints == null) {
      this.aimpoints = new ArrayList<>();
    }
    this.aimpoints.add(aimpointsItem);
    return this;
  }

  /**
   * List.remove takes out the first equal element only; nothing happens for a null argument or a
   * null list.
   */
  public MoveAndFFEDto removeAimpointsItem(PointDto aimpointsItem) {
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

  public MoveAndFFEDto params(AdjustmentParamsDto params) {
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

  public MoveAndFFEDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  public MoveAndFFEDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * The argument is a map key; the entry under it is removed, and a null argument is ignored.
   */
  public MoveAndFFEDto removeCustomAttributesItem(String customAttributesItem) {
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
    // Exact class comparison keeps a MoveAndCTFDto with identical content from ever being equal to
    // this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MoveAndFFEDto moveAndFFE = (MoveAndFFEDto) o;
    // Aimpoint order matters for equality, attribute order does not, and the parent's equals runs
    // only after all four local fields match.
    return Objects.equals(assumptions, moveAndFFE.assumptions) &&
        Objects.equals(aimpoints, moveAndFFE.aimpoints) &&
        Objects.equals(params, moveAndFFE.params) &&
        Objects.equals(customAttributes, moveAndFFE.customAttributes) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // The parent's hash is one more input, keeping equal objects hashed alike.
    return Objects.hash(assumptions, aimpoints, params, customAttributes, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MoveAndFFEDto {\n");
    // Nests the parent's output first, indented four spaces like the fields below it.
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
    // Prints null as "null" and indents each continuation line by four spaces.
    return o.toString().replace("\n", "\n    ");
  }
}

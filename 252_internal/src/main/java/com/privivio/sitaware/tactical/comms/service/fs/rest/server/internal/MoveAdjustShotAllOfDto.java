/*
 * Bundles required assumptions and adjustment parameters with a free-form map of string attributes
 * for JSON binding. Both nested objects carry @NotNull on their getters, so Bean Validation
 * reports them when they are null, even though the setters accept null. The map starts empty and
 * the put and remove helpers edit it in place, while the setters replace it outright.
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

@JsonTypeName("MoveAdjustShot_allOf")
@JsonIgnoreProperties(value={ "dummy" }, ignoreUnknown = true)
public class MoveAdjustShotAllOfDto {

  // @Valid makes validation cascade into the nested object's own constraints when this object is
  // validated.
  private @Valid AdjustAssumptionsDto assumptions;

  private @Valid AdjustmentParamsDto adjustmentParams;

  // A HashMap keeps no key order, so toString may list entries in any order; equals still matches
  // two maps with the same entries regardless of order.
  private @Valid Map<String, String> customAttributes = new HashMap<>();

  public MoveAdjustShotAllOfDto assumptions(AdjustAssumptionsDto assumptions) {
    this.assumptions = assumptions;
    return this;
  }

  /**
   * Get assumptions
   * @return assumptions
   */
  @JsonProperty("assumptions")
  @NotNull
  public AdjustAssumptionsDto getAssumptions() {
    return assumptions;
  }

  /**
   * Set assumptions
   * @param assumptions assumptions
   */
  @JsonProperty("assumptions")
  public void setAssumptions(AdjustAssumptionsDto assumptions) {
    this.assumptions = assumptions;
  }

  public MoveAdjustShotAllOfDto adjustmentParams(AdjustmentParamsDto adjustmentParams) {
    this.adjustmentParams = adjustmentParams;
    return this;
  }

  /**
   * Get adjustmentParams
   * @return adjustmentParams
   */
  @JsonProperty("adjustmentParams")
  @NotNull
  public AdjustmentParamsDto getAdjustmentParams() {
    return adjustmentParams;
  }

  /**
   * Set adjustmentParams
   * @param adjustmentParams adjustmentParams
   */
  @JsonProperty("adjustmentParams")
  public void setAdjustmentParams(AdjustmentParamsDto adjustmentParams) {
    this.adjustmentParams = adjustmentParams;
  }

  // Keeps the given map itself rather than a copy, and accepts null, which the put helper later
  // replaces with a new HashMap.
  public MoveAdjustShotAllOfDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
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

  /**
   * Set customAttributes
   * @param customAttributes customAttributes
   */
  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  public MoveAdjustShotAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
    // Rebuilds the map if a setter stored null. put overwrites any earlier value for the same key,
    // e.g. putting ("a","1") then ("a","2") leaves {a=2}.
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  public MoveAdjustShotAllOfDto removeCustomAttributesItem(String customAttributesItem) {
    // Map.remove treats its argument as a key, so this drops the entry whose key equals the given
    // string; a null argument or a null map leaves everything unchanged.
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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MoveAdjustShotAllOfDto moveAdjustShotAllOf = (MoveAdjustShotAllOfDto) o;
    // All three fields must match, and two null nested objects count as equal.
    return Objects.equals(assumptions, moveAdjustShotAllOf.assumptions) &&
        Objects.equals(adjustmentParams, moveAdjustShotAllOf.adjustmentParams) &&
        Objects.equals(customAttributes, moveAdjustShotAllOf.customAttributes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(assumptions, adjustmentParams, customAttributes);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MoveAdjustShotAllOfDto {\n");
    
    sb.append("    assumptions: ").append(toIndentedString(assumptions)).append("\n");
    sb.append("    adjustmentParams: ").append(toIndentedString(adjustmentParams)).append("\n");
    // The map prints through its own toString on a single line, e.g. {a=1}.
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

/*
 * Holds a move request body that Jackson maps to and from JSON under the type name "Move_allOf",
 * ignoring unknown properties. It carries a target location, shape, length, width and azimuth, two
 * aimpoint lists (old and new), assumptions, adjustment params and a string attribute map. Each
 * field has a fluent setter that returns this, a getter and a plain setter. The list and map
 * fields also have add/put and remove helpers that change the stored collection in place. No field
 * is marked required, and @Valid only makes Bean Validation descend into nested objects. equals,
 * hashCode and toString all cover the same ten fields, so adding or removing a field means
 * updating all three.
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

/**
 * If a base type uses name-based polymorphic typing, this name is what Jackson writes and matches
 * for this class. With ignoreUnknown, extra JSON properties are skipped instead of failing
 * deserialization.
 */
@JsonTypeName("Move_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class MoveAllOfDto   {
  @JsonProperty("assumptions")
  @Valid
  private FireForEffectAssumptionsDto assumptions;

  @JsonProperty("targetLocation")
  @Valid
  private PointDto targetLocation;

  @JsonProperty("targetShape")
  @Valid
  private TargetShapeDto targetShape;

  /**
   * Long rather than long, so an absent length stays null instead of turning into 0; the same
   * holds for targetWidth (Long) and targetAzimuth (Double).
   */
  @JsonProperty("targetLength")
  @Valid
  private Long targetLength;

  @JsonProperty("targetWidth")
  @Valid
  private Long targetWidth;

  @JsonProperty("targetAzimuth")
  @Valid
  private Double targetAzimuth;

  /**
   * Starts as an empty list, so a fresh instance returns [] instead of null; it only becomes null
   * if null is passed to a setter or fluent call.
   */
  @JsonProperty("oldAimpoints")
  @Valid
  private List<PointDto> oldAimpoints = new ArrayList<>();

  @JsonProperty("newAimpoints")
  @Valid
  private List<PointDto> newAimpoints = new ArrayList<>();

  @JsonProperty("customAttributes")
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  @JsonProperty("adjustmentParams")
  @Valid
  private AdjustmentParamsDto adjustmentParams;

  /**
   * Each fluent setter stores its argument and returns this, so calls chain, e.g. new
   * MoveAllOfDto().targetLength(100L).targetWidth(50L).
   */
  public MoveAllOfDto assumptions(FireForEffectAssumptionsDto assumptions) {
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

  public MoveAllOfDto targetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
    return this;
  }

  /**
   * Get targetLocation
   * @return targetLocation
  */


  public PointDto getTargetLocation() {
    return targetLocation;
  }

  public void setTargetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
  }

  public MoveAllOfDto targetShape(TargetShapeDto targetShape) {
    this.targetShape = targetShape;
    return this;
  }

  /**
   * Get targetShape
   * @return targetShape
  */


  public TargetShapeDto getTargetShape() {
    return targetShape;
  }

  public void setTargetShape(TargetShapeDto targetShape) {
    this.targetShape = targetShape;
  }

  public MoveAllOfDto targetLength(Long targetLength) {
    this.targetLength = targetLength;
    return this;
  }

  /**
   * Get targetLength
   * @return targetLength
  */


  public Long getTargetLength() {
    return targetLength;
  }

  public void setTargetLength(Long targetLength) {
    this.targetLength = targetLength;
  }

  public MoveAllOfDto targetWidth(Long targetWidth) {
    this.targetWidth = targetWidth;
    return this;
  }

  /**
   * Get targetWidth
   * @return targetWidth
  */


  public Long getTargetWidth() {
    return targetWidth;
  }

  public void setTargetWidth(Long targetWidth) {
    this.targetWidth = targetWidth;
  }

  public MoveAllOfDto targetAzimuth(Double targetAzimuth) {
    this.targetAzimuth = targetAzimuth;
    return this;
  }

  /**
   * Get targetAzimuth
   * @return targetAzimuth
  */


  public Double getTargetAzimuth() {
    return targetAzimuth;
  }

  public void setTargetAzimuth(Double targetAzimuth) {
    this.targetAzimuth = targetAzimuth;
  }

  /**
   * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
   * show up in this object.
   */
  public MoveAllOfDto oldAimpoints(List<PointDto> oldAimpoints) {
    this.oldAimpoints = oldAimpoints;
    return this;
  }

  public MoveAllOfDto addOldAimpointsItem(PointDto oldAimpointsItem) {
    // Recreates the list when an earlier call set it to null, so adding after
    // setOldAimpoints(null) works instead of throwing.
    if (this.oldAimpoints == null) {
      this.oldAimpoints = new ArrayList<>();
    }
    this.oldAimpoints.add(oldAimpointsItem);
    return this;
  }

  public MoveAllOfDto removeOldAimpointsItem(PointDto oldAimpointsItem) {
    // A null item or a null list makes this a no-op. Otherwise List.remove drops only the first
    // element equal to the argument and leaves any later duplicates.
    if (oldAimpointsItem != null && this.oldAimpoints != null) {
      this.oldAimpoints.remove(oldAimpointsItem);
    }
    return this;
  }

  /**
   * Get oldAimpoints
   * @return oldAimpoints
  */


  public List<PointDto> getOldAimpoints() {
    // Returns the live list, so a caller that modifies it changes this object's state, including
    // its equals and hashCode results.
    return oldAimpoints;
  }

  public void setOldAimpoints(List<PointDto> oldAimpoints) {
    this.oldAimpoints = oldAimpoints;
  }

  public MoveAllOfDto newAimpoints(List<PointDto> newAimpoints) {
    this.newAimpoints = newAimpoints;
    return this;
  }

  /**
   * Same lazy re-creation as for oldAimpoints: a list nulled by a setter is replaced before the
   * add.
   */
  public MoveAllOfDto addNewAimpointsItem(PointDto newAimpointsItem) {
    if (this.newAimpoints == null) {
      this.newAimpoints = new ArrayList<>();
    }
    this.newAimpoints.add(newAimpointsItem);
    return this;
  }

  public MoveAllOfDto removeNewAimpointsItem(PointDto newAimpointsItem) {
    if (newAimpointsItem != null && this.newAimpoints != null) {
      this.newAimpoints.remove(newAimpointsItem);
    }
    return this;
  }

  /**
   * Get newAimpoints
   * @return newAimpoints
  */


  public List<PointDto> getNewAimpoints() {
    return newAimpoints;
  }

  public void setNewAimpoints(List<PointDto> newAimpoints) {
    this.newAimpoints = newAimpoints;
  }

  public MoveAllOfDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * A null map is recreated first; putting a key that already exists replaces its value.
   */
  public MoveAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Despite its name, the argument is used as a map key and the entry under that key is removed; a
   * null argument is ignored.
   */
  public MoveAllOfDto removeCustomAttributesItem(String customAttributesItem) {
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

  public MoveAllOfDto adjustmentParams(AdjustmentParamsDto adjustmentParams) {
    this.adjustmentParams = adjustmentParams;
    return this;
  }

  /**
   * Get adjustmentParams
   * @return adjustmentParams
  */


  public AdjustmentParamsDto getAdjustmentParams() {
    return adjustmentParams;
  }

  public void setAdjustmentParams(AdjustmentParamsDto adjustmentParams) {
    this.adjustmentParams = adjustmentParams;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // The identity check returns early, before any field comparison.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // an instance of this class, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MoveAllOfDto moveAllOf = (MoveAllOfDto) o;
    // Objects.equals treats two nulls as equal. The lists compare element by element in order, so
    // the same aimpoints in a different order make the objects unequal; the map comparison ignores
    // entry order.
    return Objects.equals(assumptions, moveAllOf.assumptions) &&
        Objects.equals(targetLocation, moveAllOf.targetLocation) &&
        Objects.equals(targetShape, moveAllOf.targetShape) &&
        Objects.equals(targetLength, moveAllOf.targetLength) &&
        Objects.equals(targetWidth, moveAllOf.targetWidth) &&
        Objects.equals(targetAzimuth, moveAllOf.targetAzimuth) &&
        Objects.equals(oldAimpoints, moveAllOf.oldAimpoints) &&
        Objects.equals(newAimpoints, moveAllOf.newAimpoints) &&
        Objects.equals(customAttributes, moveAllOf.customAttributes) &&
        Objects.equals(adjustmentParams, moveAllOf.adjustmentParams);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the ten fields equals compares, so equal objects get equal hashes. Because
    // the collections are mutable, changing them after using this object as a hash key can make it
    // unfindable.
    return Objects.hash(assumptions, targetLocation, targetShape, targetLength, targetWidth, targetAzimuth, oldAimpoints, newAimpoints, customAttributes, adjustmentParams);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MoveAllOfDto {\n");
    // Each value goes through toIndentedString, so a nested object's multi-line output sits
    // indented under its label.
    sb.append("    assumptions: ").append(toIndentedString(assumptions)).append("\n");
    sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
    sb.append("    targetShape: ").append(toIndentedString(targetShape)).append("\n");
    sb.append("    targetLength: ").append(toIndentedString(targetLength)).append("\n");
    sb.append("    targetWidth: ").append(toIndentedString(targetWidth)).append("\n");
    sb.append("    targetAzimuth: ").append(toIndentedString(targetAzimuth)).append("\n");
    sb.append("    oldAimpoints: ").append(toIndentedString(oldAimpoints)).append("\n");
    sb.append("    newAimpoints: ").append(toIndentedString(newAimpoints)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("    adjustmentParams: ").append(toIndentedString(adjustmentParams)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text "null" rather than causing a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Every line break gets four spaces after it, e.g. "a\nb" becomes "a\n    b", which shifts
    // nested blocks right by one level.
    return o.toString().replace("\n", "\n    ");
  }
}

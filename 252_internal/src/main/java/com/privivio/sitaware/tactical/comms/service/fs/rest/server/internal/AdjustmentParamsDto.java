/*
 * Carries the input for an adjustment request as a Jackson-bound bean: a target point, a forward
 * observer bearing and distance, a detonation height, a flag and a list of aimpoints. Each
 * property can be set in two ways that write the same field: a fluent method that returns this for
 * chaining, or a plain setter that Jackson pairs with the getter. Equality, hashing and toString
 * all cover the same six fields, so a field added later must be added to all three. Unknown JSON
 * properties are skipped on read instead of failing the parse.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * The type name registers the bean as AdjustmentParams for Jackson type handling. ignoreUnknown
 * lets a client send extra fields without an error.
 */
@JsonTypeName("AdjustmentParams")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class AdjustmentParamsDto   {

  /**
   * When the enclosing object is validated, bean validation cascades into the nested point.
   */
  @Valid
  private PointDto targetLocation;

  @Valid
  private Double forwardObserverDirection;

  @Valid
  private Long forwardObserverDistance;

  @Valid
  private Long detonationHeight;

  @Valid
  private Boolean calculateAimpoints;

  /**
   * Starts as an empty mutable list, so a fresh instance serialises aimpoints as an empty array
   * and addAimpointsItem can append at once. A setter or fluent call may still replace it with
   * null or with a list that does not support add.
   */
  @Valid
  private java.util.List<PointDto> aimpoints = new java.util.ArrayList<>();

  public AdjustmentParamsDto() {
  }

   /**
   * Gets or Sets targetLocation
  */
  public AdjustmentParamsDto targetLocation(PointDto targetLocation) {
    // Overwrites the field and returns this so calls chain, e.g. new
    // AdjustmentParamsDto().targetLocation(p).detonationHeight(50L).
    this.targetLocation = targetLocation;
    return this;
  }

  @JsonProperty("targetLocation")
  public PointDto getTargetLocation() {
    return targetLocation;
  }

  @JsonProperty("targetLocation")
  public void setTargetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
  }

   /**
   * Gets or Sets forwardObserverDirection
  */
  public AdjustmentParamsDto forwardObserverDirection(Double forwardObserverDirection) {
    this.forwardObserverDirection = forwardObserverDirection;
    return this;
  }

  @JsonProperty("forwardObserverDirection")
  public Double getForwardObserverDirection() {
    return forwardObserverDirection;
  }

  @JsonProperty("forwardObserverDirection")
  public void setForwardObserverDirection(Double forwardObserverDirection) {
    this.forwardObserverDirection = forwardObserverDirection;
  }

   /**
   * Gets or Sets forwardObserverDistance
  */
  public AdjustmentParamsDto forwardObserverDistance(Long forwardObserverDistance) {
    this.forwardObserverDistance = forwardObserverDistance;
    return this;
  }

  @JsonProperty("forwardObserverDistance")
  public Long getForwardObserverDistance() {
    return forwardObserverDistance;
  }

  @JsonProperty("forwardObserverDistance")
  public void setForwardObserverDistance(Long forwardObserverDistance) {
    this.forwardObserverDistance = forwardObserverDistance;
  }

   /**
   * Gets or Sets detonationHeight
  */
  public AdjustmentParamsDto detonationHeight(Long detonationHeight) {
    this.detonationHeight = detonationHeight;
    return this;
  }

  @JsonProperty("detonationHeight")
  public Long getDetonationHeight() {
    return detonationHeight;
  }

  @JsonProperty("detonationHeight")
  public void setDetonationHeight(Long detonationHeight) {
    this.detonationHeight = detonationHeight;
  }

   /**
   * Gets or Sets calculateAimpoints
  */
  public AdjustmentParamsDto calculateAimpoints(Boolean calculateAimpoints) {
    this.calculateAimpoints = calculateAimpoints;
    return this;
  }

  @JsonProperty("calculateAimpoints")
  public Boolean getCalculateAimpoints() {
    return calculateAimpoints;
  }

  @JsonProperty("calculateAimpoints")
  public void setCalculateAimpoints(Boolean calculateAimpoints) {
    this.calculateAimpoints = calculateAimpoints;
  }

   /**
   * Gets or Sets aimpoints
  */
  public AdjustmentParamsDto aimpoints(java.util.List<PointDto> aimpoints) {
    // Stores the caller's list itself, not a copy, so later changes to that list show through this
    // object and through its equals and hashCode.
    this.aimpoints = aimpoints;
    return this;
  }

  @JsonProperty("aimpoints")
  public java.util.List<PointDto> getAimpoints() {
    return aimpoints;
  }

  @JsonProperty("aimpoints")
  public void setAimpoints(java.util.List<PointDto> aimpoints) {
    this.aimpoints = aimpoints;
  }

  /**
   * If a setter left the list null, a new list is created before the append. Null items and
   * duplicates are appended as given.
   */
  public AdjustmentParamsDto addAimpointsItem(PointDto aimpointsItem) {
    if (this.aimpoints == null) {
      this.aimpoints = new java.util.ArrayList<>();
    }
    this.aimpoints.add(aimpointsItem);
    return this;
  }

  /**
   * Removes only the first element equal to the item, as List.remove(Object) does. A null item or
   * a null list leaves the object unchanged rather than throwing.
   */
  public AdjustmentParamsDto removeAimpointsItem(PointDto aimpointsItem) {
    if (aimpointsItem != null && this.aimpoints != null) {
      this.aimpoints.remove(aimpointsItem);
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
    AdjustmentParamsDto adjustmentParams = (AdjustmentParamsDto) o;
    // Compares field by field with Objects.equals, so two nulls match. The aimpoints lists must
    // hold equal elements in the same order.
    return Objects.equals(this.targetLocation, adjustmentParams.targetLocation) &&
        Objects.equals(this.forwardObserverDirection, adjustmentParams.forwardObserverDirection) &&
        Objects.equals(this.forwardObserverDistance, adjustmentParams.forwardObserverDistance) &&
        Objects.equals(this.detonationHeight, adjustmentParams.detonationHeight) &&
        Objects.equals(this.calculateAimpoints, adjustmentParams.calculateAimpoints) &&
        Objects.equals(this.aimpoints, adjustmentParams.aimpoints);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects always get equal hash
    // codes.
    return Objects.hash(targetLocation, forwardObserverDirection, forwardObserverDistance, detonationHeight, calculateAimpoints, aimpoints);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line dump with one field per line, indented four spaces. Line breaks inside
    // nested objects are re-indented by toIndentedString.
    sb.append("class AdjustmentParamsDto {\n");
    
    sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
    sb.append("    forwardObserverDirection: ").append(toIndentedString(forwardObserverDirection)).append("\n");
    sb.append("    forwardObserverDistance: ").append(toIndentedString(forwardObserverDistance)).append("\n");
    sb.append("    detonationHeight: ").append(toIndentedString(detonationHeight)).append("\n");
    sb.append("    calculateAimpoints: ").append(toIndentedString(calculateAimpoints)).append("\n");
    sb.append("    aimpoints: ").append(toIndentedString(aimpoints)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints a null field as the literal text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first of a nested value by four more spaces, so a multi-line
    // PointDto dump sits one level under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}

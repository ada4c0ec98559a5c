/*
 * Carries the clear-to-fire properties as a JSON object that Jackson maps. It has twelve
 * properties, and each one has three accessors: a chaining method that sets the value and returns
 * this, a getter and a setter, with the getter and setter bound to the same JSON name by
 * @JsonProperty. Jackson fills the object through the setters when reading JSON and reads it back
 * through the getters when writing. Bean Validation checks it through the annotations on the
 * fields and on one getter. customAttributes starts as an empty map that the put and remove
 * helpers edit in place, and equals, hashCode and toString all cover the same twelve fields.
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
 * Unknown JSON properties are skipped instead of failing deserialization, and a property named
 * dummy is ignored. The type name applies when Jackson polymorphic typing is in use.
 */
@JsonTypeName("ClearToFireCommand_allOf")
@JsonIgnoreProperties(value="dummy", ignoreUnknown=true)
public class ClearToFireCommandAllOfDto {

  @Valid
  private FireMissionStateDto state;

  @Valid
  private Long fireCount;

  @Valid
  private String forwardObserver;

  @Valid
  private PointDto targetLocation;

  @Valid
  private TargetShapeDto targetShape;

  @Valid
  private Long targetLength;

  @Valid
  private Long targetWidth;

  @Valid
  private Double targetAzimuth;

  @Valid
  private FoAmmoFieldsDto firstAmmoFromFo;

  @Valid
  private FoAmmoFieldsDto secondAmmoFromFo;

  @Valid
  private Long weaponType;

  /**
   * Starts as an empty HashMap, so a freshly built object reports an empty map. The fluent method
   * and the setter can replace it with null, which is why putCustomAttributesItem checks for null.
   */
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  /**
   * Assigns the value and returns this so that calls can chain, e.g. new
   * ClearToFireCommandAllOfDto().state(s).fireCount(2L). Every property below follows the same
   * pattern.
   */
  public ClearToFireCommandAllOfDto state(FireMissionStateDto state) {
    this.state = state;
    return this;
  }

  
  @JsonProperty("state")
  public FireMissionStateDto getState() {
    return state;
  }

  @JsonProperty("state")
  public void setState(FireMissionStateDto state) {
    this.state = state;
  }

  public ClearToFireCommandAllOfDto fireCount(Long fireCount) {
    this.fireCount = fireCount;
    return this;
  }

  
  @JsonProperty("fireCount")
  @NotNull
  public Long getFireCount() {
    return fireCount;
  }

  @JsonProperty("fireCount")
  public void setFireCount(Long fireCount) {
    this.fireCount = fireCount;
  }

  public ClearToFireCommandAllOfDto forwardObserver(String forwardObserver) {
    this.forwardObserver = forwardObserver;
    return this;
  }

  
  @JsonProperty("forwardObserver")
  public String getForwardObserver() {
    return forwardObserver;
  }

  @JsonProperty("forwardObserver")
  public void setForwardObserver(String forwardObserver) {
    this.forwardObserver = forwardObserver;
  }

  public ClearToFireCommandAllOfDto targetLocation(PointDto targetLocation) {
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

  public ClearToFireCommandAllOfDto targetShape(TargetShapeDto targetShape) {
    this.targetShape = targetShape;
    return this;
  }

  
  @JsonProperty("targetShape")
  public TargetShapeDto getTargetShape() {
    return targetShape;
  }

  @JsonProperty("targetShape")
  public void setTargetShape(TargetShapeDto targetShape) {
    this.targetShape = targetShape;
  }

  public ClearToFireCommandAllOfDto targetLength(Long targetLength) {
    this.targetLength = targetLength;
    return this;
  }

  
  @JsonProperty("targetLength")
  public Long getTargetLength() {
    return targetLength;
  }

  @JsonProperty("targetLength")
  public void setTargetLength(Long targetLength) {
    this.targetLength = targetLength;
  }

  public ClearToFireCommandAllOfDto targetWidth(Long targetWidth) {
    this.targetWidth = targetWidth;
    return this;
  }

  
  @JsonProperty("targetWidth")
  public Long getTargetWidth() {
    return targetWidth;
  }

  @JsonProperty("targetWidth")
  public void setTargetWidth(Long targetWidth) {
    this.targetWidth = targetWidth;
  }

  public ClearToFireCommandAllOfDto targetAzimuth(Double targetAzimuth) {
    this.targetAzimuth = targetAzimuth;
    return this;
  }

  
  @JsonProperty("targetAzimuth")
  public Double getTargetAzimuth() {
    return targetAzimuth;
  }

  @JsonProperty("targetAzimuth")
  public void setTargetAzimuth(Double targetAzimuth) {
    this.targetAzimuth = targetAzimuth;
  }

  public ClearToFireCommandAllOfDto firstAmmoFromFo(FoAmmoFieldsDto firstAmmoFromFo) {
    this.firstAmmoFromFo = firstAmmoFromFo;
    return this;
  }

  
  @JsonProperty("firstAmmoFromFo")
  public FoAmmoFieldsDto getFirstAmmoFromFo() {
    return firstAmmoFromFo;
  }

  @JsonProperty("firstAmmoFromFo")
  public void setFirstAmmoFromFo(FoAmmoFieldsDto firstAmmoFromFo) {
    this.firstAmmoFromFo = firstAmmoFromFo;
  }

  public ClearToFireCommandAllOfDto secondAmmoFromFo(FoAmmoFieldsDto secondAmmoFromFo) {
    this.secondAmmoFromFo = secondAmmoFromFo;
    return this;
  }

  
  @JsonProperty("secondAmmoFromFo")
  public FoAmmoFieldsDto getSecondAmmoFromFo() {
    return secondAmmoFromFo;
  }

  @JsonProperty("secondAmmoFromFo")
  public void setSecondAmmoFromFo(FoAmmoFieldsDto secondAmmoFromFo) {
    this.secondAmmoFromFo = secondAmmoFromFo;
  }

  public ClearToFireCommandAllOfDto weaponType(Long weaponType) {
    this.weaponType = weaponType;
    return this;
  }

  
  @JsonProperty("weaponType")
  public Long getWeaponType() {
    return weaponType;
  }

  @JsonProperty("weaponType")
  public void setWeaponType(Long weaponType) {
    this.weaponType = weaponType;
  }

  /**
   * Keeps the caller's map reference as given, so later changes by the caller show up here and the
   * helpers below edit that same map. null is accepted.
   */
  public ClearToFireCommandAllOfDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  /**
   * Creates a new map if the current one is null, then puts the pair. An existing key has its
   * value replaced.
   */
  public ClearToFireCommandAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Removes the entry whose key equals the argument. A null argument or a null map leaves the
   * object unchanged, and the method returns this in every case.
   */
  public ClearToFireCommandAllOfDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }
    
    return this;
  }

  /**
   * Two objects are equal only when they have the same runtime class and all twelve fields match
   * by Objects.equals, which treats two nulls as equal. An empty customAttributes map does not
   * equal a null one.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ClearToFireCommandAllOfDto clearToFireCommandAllOf = (ClearToFireCommandAllOfDto) o;
    return Objects.equals(this.state, clearToFireCommandAllOf.state) &&
        Objects.equals(this.fireCount, clearToFireCommandAllOf.fireCount) &&
        Objects.equals(this.forwardObserver, clearToFireCommandAllOf.forwardObserver) &&
        Objects.equals(this.targetLocation, clearToFireCommandAllOf.targetLocation) &&
        Objects.equals(this.targetShape, clearToFireCommandAllOf.targetShape) &&
        Objects.equals(this.targetLength, clearToFireCommandAllOf.targetLength) &&
        Objects.equals(this.targetWidth, clearToFireCommandAllOf.targetWidth) &&
        Objects.equals(this.targetAzimuth, clearToFireCommandAllOf.targetAzimuth) &&
        Objects.equals(this.firstAmmoFromFo, clearToFireCommandAllOf.firstAmmoFromFo) &&
        Objects.equals(this.secondAmmoFromFo, clearToFireCommandAllOf.secondAmmoFromFo) &&
        Objects.equals(this.weaponType, clearToFireCommandAllOf.weaponType) &&
        Objects.equals(this.customAttributes, clearToFireCommandAllOf.customAttributes);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields that equals compares, so equal objects give equal hash codes.
    return Objects.hash(state, fireCount, forwardObserver, targetLocation, targetShape, targetLength, targetWidth, targetAzimuth, firstAmmoFromFo, secondAmmoFromFo, weaponType, customAttributes);
  }

  /**
   * Prints each field on its own line, indented by four spaces, between a class header and a
   * closing brace.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ClearToFireCommandAllOfDto {\n");
    
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
    sb.append("    forwardObserver: ").append(toIndentedString(forwardObserver)).append("\n");
    sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
    sb.append("    targetShape: ").append(toIndentedString(targetShape)).append("\n");
    sb.append("    targetLength: ").append(toIndentedString(targetLength)).append("\n");
    sb.append("    targetWidth: ").append(toIndentedString(targetWidth)).append("\n");
    sb.append("    targetAzimuth: ").append(toIndentedString(targetAzimuth)).append("\n");
    sb.append("    firstAmmoFromFo: ").append(toIndentedString(firstAmmoFromFo)).append("\n");
    sb.append("    secondAmmoFromFo: ").append(toIndentedString(secondAmmoFromFo)).append("\n");
    sb.append("    weaponType: ").append(toIndentedString(weaponType)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Returns the text null for a null value. Otherwise it puts four spaces after every newline, so
   * "a\n}" becomes "a\n    }" and a nested multi-line toString stays aligned under its field
   * label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}

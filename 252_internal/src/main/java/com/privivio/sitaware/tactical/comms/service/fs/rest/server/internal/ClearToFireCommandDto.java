/*
 * Carries a clear-to-fire command as a JSON object that Jackson maps. It extends FmCommandDto with
 * twelve properties of its own, the same set held by ClearToFireCommandAllOfDto. Each property has
 * a chaining method that sets it and returns this, plus a getter and a setter bound to one JSON
 * name. equals, hashCode and toString combine these fields with the results from the superclass,
 * so changes to the inherited part affect all three. customAttributes starts empty and is edited
 * in place by the put and remove helpers.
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
 * dummy is ignored. ClearToFireCommand is the type name Jackson uses when polymorphic typing is in
 * use.
 */
@JsonTypeName("ClearToFireCommand")
@JsonIgnoreProperties(value="dummy", ignoreUnknown=true)
public class ClearToFireCommandDto extends FmCommandDto {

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
   * Starts as an empty HashMap. The fluent method and the setter below can replace it with null,
   * and putCustomAttributesItem handles that case.
   */
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  /**
   * Sets the value and returns this typed as ClearToFireCommandDto, so chains like
   * command.state(s).fireCount(2L) keep access to the subclass methods. Every property below
   * follows the same pattern.
   */
  public ClearToFireCommandDto state(FireMissionStateDto state) {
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

  public ClearToFireCommandDto fireCount(Long fireCount) {
    this.fireCount = fireCount;
    return this;
  }

  
  /**
   * A validator reports a violation when fireCount is null. Nothing rejects null at assignment
   * time, so the rule is enforced only when validation runs.
   */
  @JsonProperty("fireCount")
  @NotNull
  public Long getFireCount() {
    return fireCount;
  }

  @JsonProperty("fireCount")
  public void setFireCount(Long fireCount) {
    this.fireCount = fireCount;
  }

  public ClearToFireCommandDto forwardObserver(String forwardObserver) {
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

  public ClearToFireCommandDto targetLocation(PointDto targetLocation) {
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

  public ClearToFireCommandDto targetShape(TargetShapeDto targetShape) {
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

  public ClearToFireCommandDto targetLength(Long targetLength) {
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

  public ClearToFireCommandDto targetWidth(Long targetWidth) {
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

  public ClearToFireCommandDto targetAzimuth(Double targetAzimuth) {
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

  public ClearToFireCommandDto firstAmmoFromFo(FoAmmoFieldsDto firstAmmoFromFo) {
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

  public ClearToFireCommandDto secondAmmoFromFo(FoAmmoFieldsDto secondAmmoFromFo) {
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

  public ClearToFireCommandDto weaponType(Long weaponType) {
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
   * Stores the given map reference as it is, so the caller and this object share one map and edits
   * through either are visible to both. null is accepted.
   */
  public ClearToFireCommandDto customAttributes(Map<String, String> customAttributes) {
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
   * Recreates the map when it is null, then puts the pair. A repeated key has its previous value
   * replaced.
   */
  public ClearToFireCommandDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Removes the entry keyed by the argument. Nothing happens when the argument or the map is null,
   * and the method returns this either way.
   */
  public ClearToFireCommandDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }
    
    return this;
  }

  /**
   * Requires the exact same runtime class, so this method returns false for a
   * ClearToFireCommandAllOfDto or a plain FmCommandDto holding identical values. Only after all
   * twelve local fields match does it call super.equals to compare the inherited part.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ClearToFireCommandDto clearToFireCommand = (ClearToFireCommandDto) o;
    return Objects.equals(this.state, clearToFireCommand.state) &&
        Objects.equals(this.fireCount, clearToFireCommand.fireCount) &&
        Objects.equals(this.forwardObserver, clearToFireCommand.forwardObserver) &&
        Objects.equals(this.targetLocation, clearToFireCommand.targetLocation) &&
        Objects.equals(this.targetShape, clearToFireCommand.targetShape) &&
        Objects.equals(this.targetLength, clearToFireCommand.targetLength) &&
        Objects.equals(this.targetWidth, clearToFireCommand.targetWidth) &&
        Objects.equals(this.targetAzimuth, clearToFireCommand.targetAzimuth) &&
        Objects.equals(this.firstAmmoFromFo, clearToFireCommand.firstAmmoFromFo) &&
        Objects.equals(this.secondAmmoFromFo, clearToFireCommand.secondAmmoFromFo) &&
        Objects.equals(this.weaponType, clearToFireCommand.weaponType) &&
        Objects.equals(this.customAttributes, clearToFireCommand.customAttributes) &&
        super.equals(o);
  }

  /**
   * Adds super.hashCode() to the hash of the twelve local fields, matching the way equals also
   * relies on the superclass.
   */
  @Override
  public int hashCode() {
    return Objects.hash(state, fireCount, forwardObserver, targetLocation, targetShape, targetLength, targetWidth, targetAzimuth, firstAmmoFromFo, secondAmmoFromFo, weaponType, customAttributes, super.hashCode());
  }

  /**
   * Writes the superclass text first, on the line after the header, then one indented line per
   * local field.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ClearToFireCommandDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
   * Returns the text null for a null value, and otherwise indents every line after the first by
   * four spaces. For example, a superclass string "x {\n}" is printed as "x {\n    }".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}

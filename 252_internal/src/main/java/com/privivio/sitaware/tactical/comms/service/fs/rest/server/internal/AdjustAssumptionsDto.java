/*
 * Holds the data of an adjust-assumptions message for JSON mapping. It carries the fire mission
 * state, forward observer, fire count, target location, the first forward-observer ammunition
 * block, weapon type, detonation height, a list of aimpoints and a string attribute map. Scalars
 * and nested objects each have a chaining setter and a bean getter and setter. The list and map
 * also get add, put and remove helpers that recreate the collection when it was set to null.
 * Validation requires state and fireCount and cascades into nested objects. All nine fields feed
 * equals, hashCode and toString.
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

@JsonTypeName("AdjustAssumptions")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)


public class AdjustAssumptionsDto   {
  // Each @JsonProperty string is the JSON key; the Java field name does not affect the wire
  // format.
  @JsonProperty("state")
  private FireMissionStateDto state;

  @JsonProperty("forwardObserver")
  private String forwardObserver;

  // Boxed Long rather than long, so an absent JSON value stays null and @NotNull on the getter can
  // report it.
  @JsonProperty("fireCount")
  private Long fireCount;

  @JsonProperty("targetLocation")
  private PointDto targetLocation;

  @JsonProperty("firstAmmoFromFo")
  private FoAmmoFieldsDto firstAmmoFromFo;

  // weaponType and detonationHeight are boxed numbers with no constraints, so null is valid for
  // both.
  @JsonProperty("weaponType")
  private Long weaponType;

  @JsonProperty("detonationHeight")
  private Long detonationHeight;

  @JsonProperty("aimpoints")
  @Valid
  private List<PointDto> aimpoints = new ArrayList<>();

  @JsonProperty("customAttributes")
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  public AdjustAssumptionsDto state(FireMissionStateDto state) {
    this.state = state;
    return this;
  }

  /**
   * State of the fire mission.
   * @return state
  */
  @NotNull @Valid 
  public FireMissionStateDto getState() {
    // @NotNull rejects a missing state, and @Valid checks the FireMissionStateDto's own
    // constraints.
    return state;
  }

  public void setState(FireMissionStateDto state) {
    this.state = state;
  }

  public AdjustAssumptionsDto forwardObserver(String forwardObserver) {
    this.forwardObserver = forwardObserver;
    return this;
  }

  /**
   * Get forwardObserver
   * @return forwardObserver
  */
  
  public String getForwardObserver() {
    // No constraint, so null or empty forward observer values both pass validation.
    return forwardObserver;
  }

  public void setForwardObserver(String forwardObserver) {
    this.forwardObserver = forwardObserver;
  }

  public AdjustAssumptionsDto fireCount(Long fireCount) {
    this.fireCount = fireCount;
    return this;
  }

  /**
   * Number of times the mission has been fired.
   * @return fireCount
  */
  @NotNull 
  public Long getFireCount() {
    // @NotNull rejects a null count; zero and negative values are not restricted by this class.
    return fireCount;
  }

  public void setFireCount(Long fireCount) {
    this.fireCount = fireCount;
  }

  public AdjustAssumptionsDto targetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
    return this;
  }

  /**
   * Get targetLocation
   * @return targetLocation
  */
  @Valid 
  public PointDto getTargetLocation() {
    // Optional target location; when present, @Valid validates the PointDto itself.
    return targetLocation;
  }

  public void setTargetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
  }

  public AdjustAssumptionsDto firstAmmoFromFo(FoAmmoFieldsDto firstAmmoFromFo) {
    this.firstAmmoFromFo = firstAmmoFromFo;
    return this;
  }

  /**
   * Get firstAmmoFromFo
   * @return firstAmmoFromFo
  */
  @Valid 
  public FoAmmoFieldsDto getFirstAmmoFromFo() {
    // Optional ammunition block, validated through @Valid only when non-null.
    return firstAmmoFromFo;
  }

  public void setFirstAmmoFromFo(FoAmmoFieldsDto firstAmmoFromFo) {
    this.firstAmmoFromFo = firstAmmoFromFo;
  }

  public AdjustAssumptionsDto weaponType(Long weaponType) {
    this.weaponType = weaponType;
    return this;
  }

  /**
   * Get weaponType
   * @return weaponType
  */
  
  public Long getWeaponType() {
    return weaponType;
  }

  public void setWeaponType(Long weaponType) {
    this.weaponType = weaponType;
  }

  public AdjustAssumptionsDto detonationHeight(Long detonationHeight) {
    this.detonationHeight = detonationHeight;
    return this;
  }

  /**
   * Get detonationHeight
   * @return detonationHeight
  */
  
  public Long getDetonationHeight() {
    return detonationHeight;
  }

  public void setDetonationHeight(Long detonationHeight) {
    this.detonationHeight = detonationHeight;
  }

  public AdjustAssumptionsDto aimpoints(List<PointDto> aimpoints) {
    // Stores the caller's list itself, so later changes to that list are visible here; null is
    // accepted.
    this.aimpoints = aimpoints;
    return this;
  }

  public AdjustAssumptionsDto addAimpointsItem(PointDto aimpointsItem) {
    // Recreates an empty list if a setter stored null, keeping append from failing.
    if (this.aimpoints == null) {
      this.aimpoints = new ArrayList<>();
    }
    // Appends without deduplication, so adding the same PointDto twice leaves two entries.
    this.aimpoints.add(aimpointsItem);
    return this;
  }

  /**
   * Get aimpoints
   * @return aimpoints
  */
  @Valid 
  public List<PointDto> getAimpoints() {
    // Returns the live list; @Valid validates each PointDto in it.
    return aimpoints;
  }

  public void setAimpoints(List<PointDto> aimpoints) {
    this.aimpoints = aimpoints;
  }

  public AdjustAssumptionsDto removeAimpointsItem(PointDto aimpointsItem) {
    // A null item or null list is a no-op. Otherwise List.remove deletes only the first element
    // equal to the argument, so with [p, q, p] removing p leaves [q, p].
    if (aimpointsItem != null && this.aimpoints != null) {
      this.aimpoints.remove(aimpointsItem);
    }
    return this;
  }

  public AdjustAssumptionsDto customAttributes(Map<String, String> customAttributes) {
    // Replaces the whole map with the caller's instance; null is accepted and later repaired by
    // putCustomAttributesItem.
    this.customAttributes = customAttributes;
    return this;
  }

  public AdjustAssumptionsDto putCustomAttributesItem(String key, String customAttributesItem) {
    // Recreates an empty map if a setter stored null, so put never fails on a null field.
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    // An existing key is overwritten, so each key holds at most one value.
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Custom attributes.
   * @return customAttributes
  */
  
  public Map<String, String> getCustomAttributes() {
    // Returns the live map; modifying it changes this object's equality and hash.
    return customAttributes;
  }

  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  public AdjustAssumptionsDto removeCustomAttributesItem(String customAttributesItem) {
    // The argument is treated as a key; a null key or null map skips the removal but still returns
    // this.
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
    // Exact-class comparison means subclass instances never equal instances of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AdjustAssumptionsDto adjustAssumptions = (AdjustAssumptionsDto) o;
    // List equality is order-sensitive, so aimpoints [a, b] and [b, a] make two objects unequal,
    // while map equality ignores entry order.
    return Objects.equals(this.state, adjustAssumptions.state) &&
        Objects.equals(this.forwardObserver, adjustAssumptions.forwardObserver) &&
        Objects.equals(this.fireCount, adjustAssumptions.fireCount) &&
        Objects.equals(this.targetLocation, adjustAssumptions.targetLocation) &&
        Objects.equals(this.firstAmmoFromFo, adjustAssumptions.firstAmmoFromFo) &&
        Objects.equals(this.weaponType, adjustAssumptions.weaponType) &&
        Objects.equals(this.detonationHeight, adjustAssumptions.detonationHeight) &&
        Objects.equals(this.aimpoints, adjustAssumptions.aimpoints) &&
        Objects.equals(this.customAttributes, adjustAssumptions.customAttributes);
  }

  @Override
  public int hashCode() {
    // Covers the same nine fields as equals, so equal objects always share a hash code.
    return Objects.hash(state, forwardObserver, fireCount, targetLocation, firstAmmoFromFo, weaponType, detonationHeight, aimpoints, customAttributes);
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AdjustAssumptionsDto {\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    forwardObserver: ").append(toIndentedString(forwardObserver)).append("\n");
    sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
    sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
    sb.append("    firstAmmoFromFo: ").append(toIndentedString(firstAmmoFromFo)).append("\n");
    sb.append("    weaponType: ").append(toIndentedString(weaponType)).append("\n");
    sb.append("    detonationHeight: ").append(toIndentedString(detonationHeight)).append("\n");
    // The list's toString is passed through toIndentedString so multi-line PointDto output nests
    // under the aimpoints label.
    sb.append("    aimpoints: ").append(toIndentedString(aimpoints)).append("\n");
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
    // Adds four spaces after every newline; for example, "[p1,\nq]" becomes "[p1,\n    q]", and
    // null prints as "null".
    return o.toString().replace("\n", "\n    ");
  }

}

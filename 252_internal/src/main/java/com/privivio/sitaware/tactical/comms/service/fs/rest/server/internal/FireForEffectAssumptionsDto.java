/*
 * Holds the assumed values of a fire-for-effect request as a mutable bean that Jackson reads and
 * writes under the JSON names on its accessors, with Bean Validation constraints on two getters.
 * Each property can be set through a plain setter, which Jackson uses, or through a fluent method
 * of the same name that returns this for chaining. The custom-attribute map also has put and
 * remove helpers that tolerate a null map. equals, hashCode and toString all cover the same
 * seventeen properties, so two instances are equal only when every property matches.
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
 * The type name appears in JSON only when polymorphic type handling is enabled for this type.
 * Unknown properties in incoming JSON, and one named dummy, are skipped instead of failing
 * deserialization.
 */
@JsonTypeName("FireForEffectAssumptions")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class FireForEffectAssumptionsDto   {
  
  @Valid
  private String forwardObserver;

  @Valid
  private Long fireCount;

  @Valid
  private PointDto targetLocation;

  @Valid
  private TargetShapeDto targetShape;

  @Valid
  private Long targetLength;

  @Valid
  private Long targetWidth;

  /**
   * No range is enforced here, so any double is stored as given, NaN included.
   */
  @Valid
  private Double targetAzimuth;

  @Valid
  private FireMissionStateDto state;

  @Valid
  private TrajectoryTypeDto trajectory;

  /**
   * The two ammunition entries share one type but are stored, compared and printed separately, and
   * either may be null.
   */
  @Valid
  private FoAmmoFieldsDto firstAmmoFromFo;

  @Valid
  private FoAmmoFieldsDto secondAmmoFromFo;

  @Valid
  private Long weaponType;

  @Valid
  private MethodOfControlDto methodOfControl;

  @Valid
  private CoFStateDto clearanceOfFire;

  @Valid
  private Boolean dangerClose;

  @Valid
  private Long detonationHeight;

  /**
   * Starts as an empty HashMap, so a fresh instance prints and compares with an empty map rather
   * than null. Both setters can replace it with null or with a map the caller still holds.
   */
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  /**
   * Assigns the value and returns this, so calls can be chained, e.g. new
   * FireForEffectAssumptionsDto().forwardObserver(name).fireCount(2L).dangerClose(false) builds a
   * complete instance in one expression.
   */
  public FireForEffectAssumptionsDto forwardObserver(String forwardObserver) {
    this.forwardObserver = forwardObserver;
    return this;
  }

  /**
   * Get forwardObserver
   * @return forwardObserver
  */
  
  @JsonProperty("forwardObserver")
  public String getForwardObserver() {
    return forwardObserver;
  }

  /**
   * Jackson binds the JSON key forwardObserver through this setter when reading input.
   */
  @JsonProperty("forwardObserver")
  public void setForwardObserver(String forwardObserver) {
    this.forwardObserver = forwardObserver;
  }

  public FireForEffectAssumptionsDto fireCount(Long fireCount) {
    this.fireCount = fireCount;
    return this;
  }

  /**
   * Get fireCount
   * @return fireCount
  */
  @NotNull
  
  @JsonProperty("fireCount")
  public Long getFireCount() {
    // Because of the @NotNull above, validating an instance reports a violation whenever this
    // returns null, for example when the JSON omitted fireCount. Zero and negative counts pass.
    return fireCount;
  }

  @JsonProperty("fireCount")
  public void setFireCount(Long fireCount) {
    this.fireCount = fireCount;
  }

  /**
   * Stores the caller's PointDto reference rather than a copy, so later changes to that object
   * show up here and in equals and hashCode.
   */
  public FireForEffectAssumptionsDto targetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
    return this;
  }

  /**
   * Get targetLocation
   * @return targetLocation
  */
  
  @JsonProperty("targetLocation")
  public PointDto getTargetLocation() {
    return targetLocation;
  }

  @JsonProperty("targetLocation")
  public void setTargetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
  }

  public FireForEffectAssumptionsDto targetShape(TargetShapeDto targetShape) {
    this.targetShape = targetShape;
    return this;
  }

  /**
   * Get targetShape
   * @return targetShape
  */
  
  @JsonProperty("targetShape")
  public TargetShapeDto getTargetShape() {
    return targetShape;
  }

  @JsonProperty("targetShape")
  public void setTargetShape(TargetShapeDto targetShape) {
    this.targetShape = targetShape;
  }

  /**
   * Length and width are boxed Longs with no bounds checked in this class; null means the value
   * was not given.
   */
  public FireForEffectAssumptionsDto targetLength(Long targetLength) {
    this.targetLength = targetLength;
    return this;
  }

  /**
   * Get targetLength
   * @return targetLength
  */
  
  @JsonProperty("targetLength")
  public Long getTargetLength() {
    return targetLength;
  }

  @JsonProperty("targetLength")
  public void setTargetLength(Long targetLength) {
    this.targetLength = targetLength;
  }

  public FireForEffectAssumptionsDto targetWidth(Long targetWidth) {
    this.targetWidth = targetWidth;
    return this;
  }

  /**
   * Get targetWidth
   * @return targetWidth
  */
  
  @JsonProperty("targetWidth")
  public Long getTargetWidth() {
    return targetWidth;
  }

  @JsonProperty("targetWidth")
  public void setTargetWidth(Long targetWidth) {
    this.targetWidth = targetWidth;
  }

  public FireForEffectAssumptionsDto targetAzimuth(Double targetAzimuth) {
    this.targetAzimuth = targetAzimuth;
    return this;
  }

  /**
   * Get targetAzimuth
   * @return targetAzimuth
  */
  
  @JsonProperty("targetAzimuth")
  public Double getTargetAzimuth() {
    return targetAzimuth;
  }

  @JsonProperty("targetAzimuth")
  public void setTargetAzimuth(Double targetAzimuth) {
    this.targetAzimuth = targetAzimuth;
  }

  public FireForEffectAssumptionsDto state(FireMissionStateDto state) {
    this.state = state;
    return this;
  }

  /**
   * Get state
   * @return state
  */
  
  @JsonProperty("state")
  public FireMissionStateDto getState() {
    return state;
  }

  @JsonProperty("state")
  public void setState(FireMissionStateDto state) {
    this.state = state;
  }

  public FireForEffectAssumptionsDto trajectory(TrajectoryTypeDto trajectory) {
    this.trajectory = trajectory;
    return this;
  }

  /**
   * Get trajectory
   * @return trajectory
  */
  
  @JsonProperty("trajectory")
  public TrajectoryTypeDto getTrajectory() {
    return trajectory;
  }

  @JsonProperty("trajectory")
  public void setTrajectory(TrajectoryTypeDto trajectory) {
    this.trajectory = trajectory;
  }

  public FireForEffectAssumptionsDto firstAmmoFromFo(FoAmmoFieldsDto firstAmmoFromFo) {
    this.firstAmmoFromFo = firstAmmoFromFo;
    return this;
  }

  /**
   * Get firstAmmoFromFo
   * @return firstAmmoFromFo
  */
  
  @JsonProperty("firstAmmoFromFo")
  public FoAmmoFieldsDto getFirstAmmoFromFo() {
    return firstAmmoFromFo;
  }

  @JsonProperty("firstAmmoFromFo")
  public void setFirstAmmoFromFo(FoAmmoFieldsDto firstAmmoFromFo) {
    this.firstAmmoFromFo = firstAmmoFromFo;
  }

  public FireForEffectAssumptionsDto secondAmmoFromFo(FoAmmoFieldsDto secondAmmoFromFo) {
    this.secondAmmoFromFo = secondAmmoFromFo;
    return this;
  }

  /**
   * Get secondAmmoFromFo
   * @return secondAmmoFromFo
  */
  
  @JsonProperty("secondAmmoFromFo")
  public FoAmmoFieldsDto getSecondAmmoFromFo() {
    return secondAmmoFromFo;
  }

  @JsonProperty("secondAmmoFromFo")
  public void setSecondAmmoFromFo(FoAmmoFieldsDto secondAmmoFromFo) {
    this.secondAmmoFromFo = secondAmmoFromFo;
  }

  /**
   * The weapon type is carried as a plain number, and nothing in this class checks it against a
   * set of allowed values.
   */
  public FireForEffectAssumptionsDto weaponType(Long weaponType) {
    this.weaponType = weaponType;
    return this;
  }

  /**
   * Get weaponType
   * @return weaponType
  */
  
  @JsonProperty("weaponType")
  public Long getWeaponType() {
    return weaponType;
  }

  @JsonProperty("weaponType")
  public void setWeaponType(Long weaponType) {
    this.weaponType = weaponType;
  }

  public FireForEffectAssumptionsDto methodOfControl(MethodOfControlDto methodOfControl) {
    this.methodOfControl = methodOfControl;
    return this;
  }

  /**
   * Get methodOfControl
   * @return methodOfControl
  */
  
  @JsonProperty("methodOfControl")
  public MethodOfControlDto getMethodOfControl() {
    return methodOfControl;
  }

  @JsonProperty("methodOfControl")
  public void setMethodOfControl(MethodOfControlDto methodOfControl) {
    this.methodOfControl = methodOfControl;
  }

  public FireForEffectAssumptionsDto clearanceOfFire(CoFStateDto clearanceOfFire) {
    this.clearanceOfFire = clearanceOfFire;
    return this;
  }

  /**
   * Get clearanceOfFire
   * @return clearanceOfFire
  */
  
  @JsonProperty("clearanceOfFire")
  public CoFStateDto getClearanceOfFire() {
    return clearanceOfFire;
  }

  @JsonProperty("clearanceOfFire")
  public void setClearanceOfFire(CoFStateDto clearanceOfFire) {
    this.clearanceOfFire = clearanceOfFire;
  }

  public FireForEffectAssumptionsDto dangerClose(Boolean dangerClose) {
    this.dangerClose = dangerClose;
    return this;
  }

  /**
   * Get dangerClose
   * @return dangerClose
  */
  @NotNull
  
  @JsonProperty("dangerClose")
  public Boolean getDangerClose() {
    // The @NotNull above makes a null dangerClose a validation error, so false must be sent
    // explicitly rather than left out.
    return dangerClose;
  }

  @JsonProperty("dangerClose")
  public void setDangerClose(Boolean dangerClose) {
    this.dangerClose = dangerClose;
  }

  public FireForEffectAssumptionsDto detonationHeight(Long detonationHeight) {
    this.detonationHeight = detonationHeight;
    return this;
  }

  /**
   * Get detonationHeight
   * @return detonationHeight
  */
  
  @JsonProperty("detonationHeight")
  public Long getDetonationHeight() {
    return detonationHeight;
  }

  @JsonProperty("detonationHeight")
  public void setDetonationHeight(Long detonationHeight) {
    this.detonationHeight = detonationHeight;
  }

  /**
   * Replaces the whole map with the caller's reference, null included; a later
   * putCustomAttributesItem recreates an empty map if it is null.
   */
  public FireForEffectAssumptionsDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * Get customAttributes
   * @return customAttributes
  */
  
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    // Returns the stored map itself, so edits made by the caller change this object, along with
    // its equality and hash.
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  public FireForEffectAssumptionsDto putCustomAttributesItem(String key, String customAttributesItem) {
    // Recreates the map when a setter left it null, so adding never hits a null map. put
    // overwrites any existing value stored under the same key.
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Removes by key: the argument is matched against map keys, not values. A null argument or a
   * null map leaves the object unchanged.
   */
  public FireForEffectAssumptionsDto removeCustomAttributesItem(String customAttributesItem) {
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
    // Compares exact runtime classes, so an instance of a subclass is never equal to an instance
    // of this class, even with identical properties.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FireForEffectAssumptionsDto fireForEffectAssumptions = (FireForEffectAssumptionsDto) o;
    // Objects.equals treats two nulls as equal. For the azimuth it uses Double.equals, so NaN
    // matches NaN while 0.0 and -0.0 differ; the map compares by its entries, whatever the
    // insertion order.
    return Objects.equals(this.forwardObserver, fireForEffectAssumptions.forwardObserver) &&
        Objects.equals(this.fireCount, fireForEffectAssumptions.fireCount) &&
        Objects.equals(this.targetLocation, fireForEffectAssumptions.targetLocation) &&
        Objects.equals(this.targetShape, fireForEffectAssumptions.targetShape) &&
        Objects.equals(this.targetLength, fireForEffectAssumptions.targetLength) &&
        Objects.equals(this.targetWidth, fireForEffectAssumptions.targetWidth) &&
        Objects.equals(this.targetAzimuth, fireForEffectAssumptions.targetAzimuth) &&
        Objects.equals(this.state, fireForEffectAssumptions.state) &&
        Objects.equals(this.trajectory, fireForEffectAssumptions.trajectory) &&
        Objects.equals(this.firstAmmoFromFo, fireForEffectAssumptions.firstAmmoFromFo) &&
        Objects.equals(this.secondAmmoFromFo, fireForEffectAssumptions.secondAmmoFromFo) &&
        Objects.equals(this.weaponType, fireForEffectAssumptions.weaponType) &&
        Objects.equals(this.methodOfControl, fireForEffectAssumptions.methodOfControl) &&
        Objects.equals(this.clearanceOfFire, fireForEffectAssumptions.clearanceOfFire) &&
        Objects.equals(this.dangerClose, fireForEffectAssumptions.dangerClose) &&
        Objects.equals(this.detonationHeight, fireForEffectAssumptions.detonationHeight) &&
        Objects.equals(this.customAttributes, fireForEffectAssumptions.customAttributes);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the properties that equals compares, so equal instances get equal hashes.
    // Changing any of them after the object is placed in a HashSet, or used as a HashMap key,
    // leaves the entry in the wrong bucket.
    return Objects.hash(forwardObserver, fireCount, targetLocation, targetShape, targetLength, targetWidth, targetAzimuth, state, trajectory, firstAmmoFromFo, secondAmmoFromFo, weaponType, methodOfControl, clearanceOfFire, dangerClose, detonationHeight, customAttributes);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one four-space-indented line per property. Nested values go
    // through toIndentedString so that their own lines stay indented beneath this one.
    StringBuilder sb = new StringBuilder();
    sb.append("class FireForEffectAssumptionsDto {\n");
    
    sb.append("    forwardObserver: ").append(toIndentedString(forwardObserver)).append("\n");
    sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
    sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
    sb.append("    targetShape: ").append(toIndentedString(targetShape)).append("\n");
    sb.append("    targetLength: ").append(toIndentedString(targetLength)).append("\n");
    sb.append("    targetWidth: ").append(toIndentedString(targetWidth)).append("\n");
    sb.append("    targetAzimuth: ").append(toIndentedString(targetAzimuth)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    trajectory: ").append(toIndentedString(trajectory)).append("\n");
    sb.append("    firstAmmoFromFo: ").append(toIndentedString(firstAmmoFromFo)).append("\n");
    sb.append("    secondAmmoFromFo: ").append(toIndentedString(secondAmmoFromFo)).append("\n");
    sb.append("    weaponType: ").append(toIndentedString(weaponType)).append("\n");
    sb.append("    methodOfControl: ").append(toIndentedString(methodOfControl)).append("\n");
    sb.append("    clearanceOfFire: ").append(toIndentedString(clearanceOfFire)).append("\n");
    sb.append("    dangerClose: ").append(toIndentedString(dangerClose)).append("\n");
    sb.append("    detonationHeight: ").append(toIndentedString(detonationHeight)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null property prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first: a nested value whose text is a, newline, b becomes a,
    // newline, four spaces, b, which lines it up with the surrounding property lines.
    return o.toString().replace("\n", "\n    ");
  }

}

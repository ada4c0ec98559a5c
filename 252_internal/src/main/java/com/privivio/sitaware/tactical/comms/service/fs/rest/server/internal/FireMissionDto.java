/*
 * Carries one fire mission record between JSON and Java objects. Jackson maps each JSON property
 * to a private field through the paired @JsonProperty getter and setter, and uses the "fmType"
 * property to choose between this class and FirePlanFireMissionDto when reading. Bean Validation
 * constraints sit on the getters (string lengths, a numeric range, a one-letter pattern and
 * not-null checks), while @Valid on the fields cascades validation into nested DTOs and list
 * elements. Each field also has a fluent method that assigns and returns this, so calls can be
 * chained; the list and map fields add add/put helpers that recreate the container if it was set
 * to null. equals, hashCode and toString cover every field.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Fire mission
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "fmType", visible = true)
@JsonSubTypes({
  // When JSON has "fmType" set to "FirePlanFireMission", Jackson builds a FirePlanFireMissionDto;
  // when it has "FireMission", the name given by @JsonTypeName below, Jackson builds this class.
  // When writing, Jackson adds that same name under "fmType". Because visible = true, the type id
  // is also passed on as an ordinary property. This class has no fmType field, so ignoreUnknown =
  // true is what keeps that property, and any other unrecognised one, from failing
  // deserialization.
  @JsonSubTypes.Type(value = FirePlanFireMissionDto.class, name = "FirePlanFireMission")
})
@JsonTypeName("FireMission")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class FireMissionDto {

  // Identity of the record. equals does not give it special weight: two instances with the same id
  // but any other differing field are not equal.
  @Valid
  private UUID id;

  // Checked through the @Pattern on its getter. @Pattern must match the whole string, so a value
  // passes only if it is exactly one letter A–Z. For example "B" passes, while "b", "BC" and ""
  // fail. Null passes, because Bean Validation skips @Pattern on null.
  @Valid
  private String sequenceNumberPrefix;

  // The getter's @Min(0) @Max(99999) bound it inclusively. 0 and 99999 pass, while -1 and 100000
  // fail. Null passes, because neither constraint applies to null.
  @Valid
  private Integer sequenceNumber;

  // @NotNull on the getter applies, and the field starts null, so a freshly built instance fails
  // validation until this is set. OffsetDateTime equality includes the offset, so 10:00+01:00 and
  // 09:00Z are unequal here even though they are the same instant.
  @Valid
  private OffsetDateTime lastModified;

  // @Size(max = 25) on the getter limits String.length() to 25. A 26-character value fails, and
  // null passes.
  @Valid
  private String lastModifiedBy;

  // Same 25-character limit as lastModifiedBy. Null is allowed.
  @Valid
  private String forwardObserver;

  // Same 25-character limit as lastModifiedBy. Null is allowed.
  @Valid
  private String jointFireCell;

  // @Valid cascades: when the target is non-null, its own constraints are checked as part of
  // validating this object. A null target is not checked and is not rejected.
  @Valid
  private RecordedTargetDto target;

  // Starts as an empty ArrayList, so the getter's @NotNull holds by default. It fails only if null
  // is assigned explicitly, including a JSON "gunFireMissions": null. @Valid validates each
  // element in turn.
  @Valid
  private List<GunFireMissionDto> gunFireMissions = new ArrayList<>();

  @Valid
  private FireMissionStateDto state;

  // Compared in equals through Double.equals, so NaN equals NaN here, and 0.0 differs from -0.0.
  @Valid
  private Double forwardObserverDirection;

  @Valid
  private Long forwardObserverDistance;

  @Valid
  private TrajectoryTypeDto trajectory;

  @Valid
  private String approver;

  // Starts null and carries @NotNull on its getter. It must be set, by JSON or by a setter, before
  // validation passes.
  @Valid
  private Boolean mixedFire;

  @Valid
  private DistributionTypeDto distribution;

  @Valid
  private MethodOfControlDto methodOfControl;

  // Defaults to false, so the getter's @NotNull is met on a new instance. JSON that omits the
  // property never calls the setter and leaves false in place, but an explicit JSON null stores
  // null and then fails validation.
  @Valid
  private Boolean adjustBeforeFireForEffect = false;

  // Starts null and is @NotNull on its getter. Leaving it out of the JSON leaves it null, which
  // fails validation.
  @Valid
  private Boolean isPlanned;

  @Valid
  private CoFStateDto clearanceOfFire;

  @Valid
  private Long numberOfGuns;

  @Valid
  private PreparedStatesDto preparationRequirement;

  // The getter allows at most 1000 characters. Null passes.
  @Valid
  private String comment;

  @Valid
  private Long priority;

  // Starts null and is @NotNull on its getter. Leaving it out of the JSON makes validation fail.
  @Valid
  private Boolean dangerClose;

  @Valid
  private Long detonationHeight;

  @Valid
  private FireMissionRejectReasonDto rejectReason;

  // Starts null and is @NotNull on its getter, so it must be given even though it has no range
  // constraint. A value of 0 or a negative number passes validation.
  @Valid
  private Long fireCount;

  // Holds a Long. fmResponsibleTrackId holds a separate UUID, and nothing in this class keeps the
  // two consistent with each other.
  @Valid
  private Long fmResponsible;

  // This field and the next three each cascade validation into their own DTO when non-null. Any of
  // them may be null.
  @Valid
  private GunAmmoFieldsDto firstAmmoToGun;

  @Valid
  private GunAmmoFieldsDto secondAmmoToGun;

  @Valid
  private FoAmmoFieldsDto firstAmmoFromFO;

  @Valid
  private FoAmmoFieldsDto secondAmmoFromFO;

  @Valid
  private Long weaponType;

  @Valid
  private AscaStatusDto ascaStatus;

  // Starts null and is @NotNull on its getter, so it must be set before validation passes.
  @Valid
  private Boolean isPartOfPlan;

  @Valid
  private Long safeSplinterDistance;

  // Starts as an empty HashMap, so JSON without "customAttributes" yields an empty map rather than
  // null. A HashMap accepts one null key and null values.
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  @Valid
  private UUID fmResponsibleTrackId;

  public FireMissionDto id(UUID id) {
    // Stores the argument as given, with no check, and returns this so further fluent calls can
    // follow. Constraints are applied only when a validator is run later.
    this.id = id;
    return this;
  }

  /**
   * Unique id of the fire mission.
   * @return id
  */
  
  @JsonProperty("id")
  public UUID getId() {
    return id;
  }

  @JsonProperty("id")
  public void setId(UUID id) {
    // Jackson calls this for the "id" property. Constraints are not checked here, so out-of-range
    // values are stored until validation runs.
    this.id = id;
  }

  public FireMissionDto sequenceNumberPrefix(String sequenceNumberPrefix) {
    this.sequenceNumberPrefix = sequenceNumberPrefix;
    return this;
  }

  /**
   * Optional single letter sequence number prefix.
   * @return sequenceNumberPrefix
  */
  
  @Pattern(regexp = "[A-Z]{1}")   @JsonProperty("sequenceNumberPrefix")
  public String getSequenceNumberPrefix() {
    return sequenceNumberPrefix;
  }

  @JsonProperty("sequenceNumberPrefix")
  public void setSequenceNumberPrefix(String sequenceNumberPrefix) {
    this.sequenceNumberPrefix = sequenceNumberPrefix;
  }

  public FireMissionDto sequenceNumber(Integer sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
    return this;
  }

  /**
   * Sequence number for the fire mission to keep track of in combination with a potential prefix.
   * @return sequenceNumber
  */
  
  @Min(0L) @Max(99999L)   @JsonProperty("sequenceNumber")
  public Integer getSequenceNumber() {
    return sequenceNumber;
  }

  @JsonProperty("sequenceNumber")
  public void setSequenceNumber(Integer sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }

  public FireMissionDto lastModified(OffsetDateTime lastModified) {
    this.lastModified = lastModified;
    return this;
  }

  /**
   * Last modified date and time.
   * @return lastModified
  */
  
  @NotNull  @JsonProperty("lastModified")
  public OffsetDateTime getLastModified() {
    return lastModified;
  }

  @JsonProperty("lastModified")
  public void setLastModified(OffsetDateTime lastModified) {
    this.lastModified = lastModified;
  }

  public FireMissionDto lastModifiedBy(String lastModifiedBy) {
    this.lastModifiedBy = lastModifiedBy;
    return this;
  }

  /**
   * Last modified by.
   * @return lastModifiedBy
  */
  
  @Size(max = 25)   @JsonProperty("lastModifiedBy")
  public String getLastModifiedBy() {
    return lastModifiedBy;
  }

  @JsonProperty("lastModifiedBy")
  public void setLastModifiedBy(String lastModifiedBy) {
    this.lastModifiedBy = lastModifiedBy;
  }

  public FireMissionDto forwardObserver(String forwardObserver) {
    this.forwardObserver = forwardObserver;
    return this;
  }

  /**
   * Forward observer.
   * @return forwardObserver
  */
  
  @Size(max = 25)   @JsonProperty("forwardObserver")
  public String getForwardObserver() {
    return forwardObserver;
  }

  @JsonProperty("forwardObserver")
  public void setForwardObserver(String forwardObserver) {
    this.forwardObserver = forwardObserver;
  }

  public FireMissionDto jointFireCell(String jointFireCell) {
    this.jointFireCell = jointFireCell;
    return this;
  }

  /**
   * Joint fire cell.
   * @return jointFireCell
  */
  
  @Size(max = 25)   @JsonProperty("jointFireCell")
  public String getJointFireCell() {
    return jointFireCell;
  }

  @JsonProperty("jointFireCell")
  public void setJointFireCell(String jointFireCell) {
    this.jointFireCell = jointFireCell;
  }

  public FireMissionDto target(RecordedTargetDto target) {
    this.target = target;
    return this;
  }

  /**
   * Target data
   * @return target
  */
  
  @JsonProperty("target")
  public RecordedTargetDto getTarget() {
    return target;
  }

  @JsonProperty("target")
  public void setTarget(RecordedTargetDto target) {
    this.target = target;
  }

  public FireMissionDto gunFireMissions(List<GunFireMissionDto> gunFireMissions) {
    // Keeps the caller's list by reference, with no copy. Later changes through either side are
    // seen by both, and addGunFireMissionsItem writes into this same list.
    this.gunFireMissions = gunFireMissions;
    return this;
  }

  /**
   * List of gun fire missions.
   * @return gunFireMissions
  */
  
  @NotNull  @JsonProperty("gunFireMissions")
  public List<GunFireMissionDto> getGunFireMissions() {
    return gunFireMissions;
  }

  @JsonProperty("gunFireMissions")
  public void setGunFireMissions(List<GunFireMissionDto> gunFireMissions) {
    // Same reference semantics as the fluent form. Passing null is accepted here, but it breaks
    // the getter's @NotNull until a list is set again or an item is added.
    this.gunFireMissions = gunFireMissions;
  }

  public FireMissionDto addGunFireMissionsItem(GunFireMissionDto gunFireMissionsItem) {
    // Recreates an empty list when the field was set to null. The first add after
    // setGunFireMissions(null) therefore works instead of throwing.
    if (this.gunFireMissions == null) {
      this.gunFireMissions = new ArrayList<>();
    }
    // Appends without checking duplicates or null. If the stored list came from the caller and is
    // unmodifiable, List.add throws UnsupportedOperationException.
    this.gunFireMissions.add(gunFireMissionsItem);
    return this;
  }

  public FireMissionDto removeGunFireMissionsItem(GunFireMissionDto gunFireMissionsItem) {
    // A null item, or a null list, makes this a no-op rather than an exception.
    if (gunFireMissionsItem != null && this.gunFireMissions != null) {
      // List.remove(Object) drops only the first element that equals the argument. For example,
      // [a, b, a] minus a becomes [b, a], and an absent item leaves the list unchanged.
      this.gunFireMissions.remove(gunFireMissionsItem);
    }

    return this;
  }

  public FireMissionDto state(FireMissionStateDto state) {
    this.state = state;
    return this;
  }

  /**
   * The main state of the fire mission.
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

  public FireMissionDto forwardObserverDirection(Double forwardObserverDirection) {
    this.forwardObserverDirection = forwardObserverDirection;
    return this;
  }

  /**
   * Direction from the forward observer to the target.
   * @return forwardObserverDirection
  */
  
  @JsonProperty("forwardObserverDirection")
  public Double getForwardObserverDirection() {
    return forwardObserverDirection;
  }

  @JsonProperty("forwardObserverDirection")
  public void setForwardObserverDirection(Double forwardObserverDirection) {
    this.forwardObserverDirection = forwardObserverDirection;
  }

  public FireMissionDto forwardObserverDistance(Long forwardObserverDistance) {
    this.forwardObserverDistance = forwardObserverDistance;
    return this;
  }

  /**
   * Distance from the forward observer to the target.
   * @return forwardObserverDistance
  */
  
  @JsonProperty("forwardObserverDistance")
  public Long getForwardObserverDistance() {
    return forwardObserverDistance;
  }

  @JsonProperty("forwardObserverDistance")
  public void setForwardObserverDistance(Long forwardObserverDistance) {
    this.forwardObserverDistance = forwardObserverDistance;
  }

  public FireMissionDto trajectory(TrajectoryTypeDto trajectory) {
    this.trajectory = trajectory;
    return this;
  }

  /**
   * The type of trajectory to be used.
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

  public FireMissionDto approver(String approver) {
    this.approver = approver;
    return this;
  }

  /**
   * Approver.
   * @return approver
  */
  
  @Size(max = 25)   @JsonProperty("approver")
  public String getApprover() {
    return approver;
  }

  @JsonProperty("approver")
  public void setApprover(String approver) {
    this.approver = approver;
  }

  public FireMissionDto mixedFire(Boolean mixedFire) {
    this.mixedFire = mixedFire;
    return this;
  }

  /**
   * Whether the fire is mixed.
   * @return mixedFire
  */
  
  @NotNull  @JsonProperty("mixedFire")
  public Boolean getMixedFire() {
    return mixedFire;
  }

  @JsonProperty("mixedFire")
  public void setMixedFire(Boolean mixedFire) {
    this.mixedFire = mixedFire;
  }

  public FireMissionDto distribution(DistributionTypeDto distribution) {
    this.distribution = distribution;
    return this;
  }

  /**
   * The type of distribution to be used.
   * @return distribution
  */
  
  @JsonProperty("distribution")
  public DistributionTypeDto getDistribution() {
    return distribution;
  }

  @JsonProperty("distribution")
  public void setDistribution(DistributionTypeDto distribution) {
    this.distribution = distribution;
  }

  public FireMissionDto methodOfControl(MethodOfControlDto methodOfControl) {
    this.methodOfControl = methodOfControl;
    return this;
  }

  /**
   * The method of control to be used.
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

  public FireMissionDto adjustBeforeFireForEffect(Boolean adjustBeforeFireForEffect) {
    this.adjustBeforeFireForEffect = adjustBeforeFireForEffect;
    return this;
  }

  /**
   * Whether adjustment before fire for effect is necessary.
   * @return adjustBeforeFireForEffect
  */
  
  @NotNull  @JsonProperty("adjustBeforeFireForEffect")
  public Boolean getAdjustBeforeFireForEffect() {
    return adjustBeforeFireForEffect;
  }

  @JsonProperty("adjustBeforeFireForEffect")
  public void setAdjustBeforeFireForEffect(Boolean adjustBeforeFireForEffect) {
    this.adjustBeforeFireForEffect = adjustBeforeFireForEffect;
  }

  public FireMissionDto isPlanned(Boolean isPlanned) {
    this.isPlanned = isPlanned;
    return this;
  }

  /**
   * Whether the fire mission is planned.
   * @return isPlanned
  */
  
  @NotNull  @JsonProperty("isPlanned")
  public Boolean getIsPlanned() {
    return isPlanned;
  }

  @JsonProperty("isPlanned")
  public void setIsPlanned(Boolean isPlanned) {
    this.isPlanned = isPlanned;
  }

  public FireMissionDto clearanceOfFire(CoFStateDto clearanceOfFire) {
    this.clearanceOfFire = clearanceOfFire;
    return this;
  }

  /**
   * Clearance of fire.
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

  public FireMissionDto numberOfGuns(Long numberOfGuns) {
    this.numberOfGuns = numberOfGuns;
    return this;
  }

  /**
   * Number of guns
   * @return numberOfGuns
  */
  
  @JsonProperty("numberOfGuns")
  public Long getNumberOfGuns() {
    return numberOfGuns;
  }

  @JsonProperty("numberOfGuns")
  public void setNumberOfGuns(Long numberOfGuns) {
    this.numberOfGuns = numberOfGuns;
  }

  public FireMissionDto preparationRequirement(PreparedStatesDto preparationRequirement) {
    this.preparationRequirement = preparationRequirement;
    return this;
  }

  /**
   * Preparation requirement.
   * @return preparationRequirement
  */
  
  @JsonProperty("preparationRequirement")
  public PreparedStatesDto getPreparationRequirement() {
    return preparationRequirement;
  }

  @JsonProperty("preparationRequirement")
  public void setPreparationRequirement(PreparedStatesDto preparationRequirement) {
    this.preparationRequirement = preparationRequirement;
  }

  public FireMissionDto comment(String comment) {
    this.comment = comment;
    return this;
  }

  /**
   * Comment
   * @return comment
  */
  
  @Size(max = 1000)   @JsonProperty("comment")
  public String getComment() {
    return comment;
  }

  @JsonProperty("comment")
  public void setComment(String comment) {
    this.comment = comment;
  }

  public FireMissionDto priority(Long priority) {
    this.priority = priority;
    return this;
  }

  /**
   * Priority
   * @return priority
  */
  
  @JsonProperty("priority")
  public Long getPriority() {
    return priority;
  }

  @JsonProperty("priority")
  public void setPriority(Long priority) {
    this.priority = priority;
  }

  public FireMissionDto dangerClose(Boolean dangerClose) {
    this.dangerClose = dangerClose;
    return this;
  }

  /**
   * Danger close
   * @return dangerClose
  */
  
  @NotNull  @JsonProperty("dangerClose")
  public Boolean getDangerClose() {
    return dangerClose;
  }

  @JsonProperty("dangerClose")
  public void setDangerClose(Boolean dangerClose) {
    this.dangerClose = dangerClose;
  }

  public FireMissionDto detonationHeight(Long detonationHeight) {
    this.detonationHeight = detonationHeight;
    return this;
  }

  /**
   * Detonation height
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

  public FireMissionDto rejectReason(FireMissionRejectReasonDto rejectReason) {
    this.rejectReason = rejectReason;
    return this;
  }

  /**
   * Reject reason
   * @return rejectReason
  */
  
  @JsonProperty("rejectReason")
  public FireMissionRejectReasonDto getRejectReason() {
    return rejectReason;
  }

  @JsonProperty("rejectReason")
  public void setRejectReason(FireMissionRejectReasonDto rejectReason) {
    this.rejectReason = rejectReason;
  }

  public FireMissionDto fireCount(Long fireCount) {
    this.fireCount = fireCount;
    return this;
  }

  /**
   * The number of times the rounds will be fired.
   * @return fireCount
  */
  
  @NotNull  @JsonProperty("fireCount")
  public Long getFireCount() {
    return fireCount;
  }

  @JsonProperty("fireCount")
  public void setFireCount(Long fireCount) {
    this.fireCount = fireCount;
  }

  public FireMissionDto fmResponsible(Long fmResponsible) {
    this.fmResponsible = fmResponsible;
    return this;
  }

  /**
   * System id of the fire mission responsible.
   * @return fmResponsible
  */
  
  @JsonProperty("fmResponsible")
  public Long getFmResponsible() {
    return fmResponsible;
  }

  @JsonProperty("fmResponsible")
  public void setFmResponsible(Long fmResponsible) {
    this.fmResponsible = fmResponsible;
  }

  public FireMissionDto firstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
    this.firstAmmoToGun = firstAmmoToGun;
    return this;
  }

  /**
   * The prioritized first ammunition information that is sent to guns.
   * @return firstAmmoToGun
  */
  
  @JsonProperty("firstAmmoToGun")
  public GunAmmoFieldsDto getFirstAmmoToGun() {
    return firstAmmoToGun;
  }

  @JsonProperty("firstAmmoToGun")
  public void setFirstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
    this.firstAmmoToGun = firstAmmoToGun;
  }

  public FireMissionDto secondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
    this.secondAmmoToGun = secondAmmoToGun;
    return this;
  }

  /**
   * The prioritized second ammunition information that is sent to guns.
   * @return secondAmmoToGun
  */
  
  @JsonProperty("secondAmmoToGun")
  public GunAmmoFieldsDto getSecondAmmoToGun() {
    return secondAmmoToGun;
  }

  @JsonProperty("secondAmmoToGun")
  public void setSecondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
    this.secondAmmoToGun = secondAmmoToGun;
  }

  public FireMissionDto firstAmmoFromFO(FoAmmoFieldsDto firstAmmoFromFO) {
    this.firstAmmoFromFO = firstAmmoFromFO;
    return this;
  }

  /**
   * First ammunition information from the forward observer.
   * @return firstAmmoFromFO
  */
  
  @JsonProperty("firstAmmoFromFO")
  public FoAmmoFieldsDto getFirstAmmoFromFO() {
    return firstAmmoFromFO;
  }

  @JsonProperty("firstAmmoFromFO")
  public void setFirstAmmoFromFO(FoAmmoFieldsDto firstAmmoFromFO) {
    this.firstAmmoFromFO = firstAmmoFromFO;
  }

  public FireMissionDto secondAmmoFromFO(FoAmmoFieldsDto secondAmmoFromFO) {
    this.secondAmmoFromFO = secondAmmoFromFO;
    return this;
  }

  /**
   * Second ammunition information from the forward observer.
   * @return secondAmmoFromFO
  */
  
  @JsonProperty("secondAmmoFromFO")
  public FoAmmoFieldsDto getSecondAmmoFromFO() {
    return secondAmmoFromFO;
  }

  @JsonProperty("secondAmmoFromFO")
  public void setSecondAmmoFromFO(FoAmmoFieldsDto secondAmmoFromFO) {
    this.secondAmmoFromFO = secondAmmoFromFO;
  }

  public FireMissionDto weaponType(Long weaponType) {
    this.weaponType = weaponType;
    return this;
  }

  /**
   * Weapon type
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

  public FireMissionDto ascaStatus(AscaStatusDto ascaStatus) {
    this.ascaStatus = ascaStatus;
    return this;
  }

  /**
   * Asca status
   * @return ascaStatus
  */
  
  @JsonProperty("ascaStatus")
  public AscaStatusDto getAscaStatus() {
    return ascaStatus;
  }

  @JsonProperty("ascaStatus")
  public void setAscaStatus(AscaStatusDto ascaStatus) {
    this.ascaStatus = ascaStatus;
  }

  public FireMissionDto isPartOfPlan(Boolean isPartOfPlan) {
    this.isPartOfPlan = isPartOfPlan;
    return this;
  }

  /**
   * Is part of any plan
   * @return isPartOfPlan
  */
  
  @NotNull  @JsonProperty("isPartOfPlan")
  public Boolean getIsPartOfPlan() {
    return isPartOfPlan;
  }

  @JsonProperty("isPartOfPlan")
  public void setIsPartOfPlan(Boolean isPartOfPlan) {
    this.isPartOfPlan = isPartOfPlan;
  }

  public FireMissionDto safeSplinterDistance(Long safeSplinterDistance) {
    this.safeSplinterDistance = safeSplinterDistance;
    return this;
  }

  /**
   * Specific safe splinter distance.
   * @return safeSplinterDistance
  */
  
  @JsonProperty("safeSplinterDistance")
  public Long getSafeSplinterDistance() {
    return safeSplinterDistance;
  }

  @JsonProperty("safeSplinterDistance")
  public void setSafeSplinterDistance(Long safeSplinterDistance) {
    this.safeSplinterDistance = safeSplinterDistance;
  }

  public FireMissionDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * Custom attributes (key/value pairs).
   * @return customAttributes
  */
  
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  public FireMissionDto putCustomAttributesItem(String key, String customAttributesItem) {
    // Lazily recreates the map after setCustomAttributes(null), so put never meets a null map.
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    // Map.put replaces any value already stored under the same key. Putting ("k", "1") then ("k",
    // "2") leaves one entry, "k" → "2".
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  // The argument is used as a key, not a value: the entry whose key equals it is removed. A null
  // argument, or a null map, leaves everything unchanged.
  public FireMissionDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }

    return this;
  }

  public FireMissionDto fmResponsibleTrackId(UUID fmResponsibleTrackId) {
    this.fmResponsibleTrackId = fmResponsibleTrackId;
    return this;
  }

  /**
   * Track id of the fire mission responsible.
   * @return fmResponsibleTrackId
  */
  
  @JsonProperty("fmResponsibleTrackId")
  public UUID getFmResponsibleTrackId() {
    return fmResponsibleTrackId;
  }

  @JsonProperty("fmResponsibleTrackId")
  public void setFmResponsibleTrackId(UUID fmResponsibleTrackId) {
    this.fmResponsibleTrackId = fmResponsibleTrackId;
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut: an instance always equals itself without comparing fields.
    if (this == o) {
      return true;
    }
    // Exact class comparison rather than instanceof. A FirePlanFireMissionDto is never equal to a
    // plain FireMissionDto, even with identical field values, and null is never equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FireMissionDto fireMission = (FireMissionDto) o;
    // Every field is compared with Objects.equals, which treats two nulls as equal. Lists compare
    // element by element in order and maps compare entries, so [a, b] and [b, a] make two missions
    // unequal.
    return Objects.equals(this.id, fireMission.id) &&
        Objects.equals(this.sequenceNumberPrefix, fireMission.sequenceNumberPrefix) &&
        Objects.equals(this.sequenceNumber, fireMission.sequenceNumber) &&
        Objects.equals(this.lastModified, fireMission.lastModified) &&
        Objects.equals(this.lastModifiedBy, fireMission.lastModifiedBy) &&
        Objects.equals(this.forwardObserver, fireMission.forwardObserver) &&
        Objects.equals(this.jointFireCell, fireMission.jointFireCell) &&
        Objects.equals(this.target, fireMission.target) &&
        Objects.equals(this.gunFireMissions, fireMission.gunFireMissions) &&
        Objects.equals(this.state, fireMission.state) &&
        Objects.equals(this.forwardObserverDirection, fireMission.forwardObserverDirection) &&
        Objects.equals(this.forwardObserverDistance, fireMission.forwardObserverDistance) &&
        Objects.equals(this.trajectory, fireMission.trajectory) &&
        Objects.equals(this.approver, fireMission.approver) &&
        Objects.equals(this.mixedFire, fireMission.mixedFire) &&
        Objects.equals(this.distribution, fireMission.distribution) &&
        Objects.equals(this.methodOfControl, fireMission.methodOfControl) &&
        Objects.equals(this.adjustBeforeFireForEffect, fireMission.adjustBeforeFireForEffect) &&
        Objects.equals(this.isPlanned, fireMission.isPlanned) &&
        Objects.equals(this.clearanceOfFire, fireMission.clearanceOfFire) &&
        Objects.equals(this.numberOfGuns, fireMission.numberOfGuns) &&
        Objects.equals(this.preparationRequirement, fireMission.preparationRequirement) &&
        Objects.equals(this.comment, fireMission.comment) &&
        Objects.equals(this.priority, fireMission.priority) &&
        Objects.equals(this.dangerClose, fireMission.dangerClose) &&
        Objects.equals(this.detonationHeight, fireMission.detonationHeight) &&
        Objects.equals(this.rejectReason, fireMission.rejectReason) &&
        Objects.equals(this.fireCount, fireMission.fireCount) &&
        Objects.equals(this.fmResponsible, fireMission.fmResponsible) &&
        Objects.equals(this.firstAmmoToGun, fireMission.firstAmmoToGun) &&
        Objects.equals(this.secondAmmoToGun, fireMission.secondAmmoToGun) &&
        Objects.equals(this.firstAmmoFromFO, fireMission.firstAmmoFromFO) &&
        Objects.equals(this.secondAmmoFromFO, fireMission.secondAmmoFromFO) &&
        Objects.equals(this.weaponType, fireMission.weaponType) &&
        Objects.equals(this.ascaStatus, fireMission.ascaStatus) &&
        Objects.equals(this.isPartOfPlan, fireMission.isPartOfPlan) &&
        Objects.equals(this.safeSplinterDistance, fireMission.safeSplinterDistance) &&
        Objects.equals(this.customAttributes, fireMission.customAttributes) &&
        Objects.equals(this.fmResponsibleTrackId, fireMission.fmResponsibleTrackId);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equals compares, so equal objects give equal hashes. Changing any
    // field after the object is stored in a HashSet, or used as a HashMap key, changes its hash
    // and it will no longer be found.
    return Objects.hash(id, sequenceNumberPrefix, sequenceNumber, lastModified, lastModifiedBy, forwardObserver, jointFireCell, target, gunFireMissions, state, forwardObserverDirection, forwardObserverDistance, trajectory, approver, mixedFire, distribution, methodOfControl, adjustBeforeFireForEffect, isPlanned, clearanceOfFire, numberOfGuns, preparationRequirement, comment, priority, dangerClose, detonationHeight, rejectReason, fireCount, fmResponsible, firstAmmoToGun, secondAmmoToGun, firstAmmoFromFO, secondAmmoFromFO, weaponType, ascaStatus, isPartOfPlan, safeSplinterDistance, customAttributes, fmResponsibleTrackId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line view: a header, then one "    name: value" line per field in declaration
    // order, then a closing brace.
    sb.append("class FireMissionDto {\n");
    
    // Each value goes through toIndentedString, so null prints as "null", and nested multi-line
    // output stays aligned under its field name.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    sequenceNumberPrefix: ").append(toIndentedString(sequenceNumberPrefix)).append("\n");
    sb.append("    sequenceNumber: ").append(toIndentedString(sequenceNumber)).append("\n");
    sb.append("    lastModified: ").append(toIndentedString(lastModified)).append("\n");
    sb.append("    lastModifiedBy: ").append(toIndentedString(lastModifiedBy)).append("\n");
    sb.append("    forwardObserver: ").append(toIndentedString(forwardObserver)).append("\n");
    sb.append("    jointFireCell: ").append(toIndentedString(jointFireCell)).append("\n");
    sb.append("    target: ").append(toIndentedString(target)).append("\n");
    // The list's own toString supplies the brackets, and newlines inside element strings are
    // indented one level further.
    sb.append("    gunFireMissions: ").append(toIndentedString(gunFireMissions)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    forwardObserverDirection: ").append(toIndentedString(forwardObserverDirection)).append("\n");
    sb.append("    forwardObserverDistance: ").append(toIndentedString(forwardObserverDistance)).append("\n");
    sb.append("    trajectory: ").append(toIndentedString(trajectory)).append("\n");
    sb.append("    approver: ").append(toIndentedString(approver)).append("\n");
    sb.append("    mixedFire: ").append(toIndentedString(mixedFire)).append("\n");
    sb.append("    distribution: ").append(toIndentedString(distribution)).append("\n");
    sb.append("    methodOfControl: ").append(toIndentedString(methodOfControl)).append("\n");
    sb.append("    adjustBeforeFireForEffect: ").append(toIndentedString(adjustBeforeFireForEffect)).append("\n");
    sb.append("    isPlanned: ").append(toIndentedString(isPlanned)).append("\n");
    sb.append("    clearanceOfFire: ").append(toIndentedString(clearanceOfFire)).append("\n");
    sb.append("    numberOfGuns: ").append(toIndentedString(numberOfGuns)).append("\n");
    sb.append("    preparationRequirement: ").append(toIndentedString(preparationRequirement)).append("\n");
    sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
    sb.append("    priority: ").append(toIndentedString(priority)).append("\n");
    sb.append("    dangerClose: ").append(toIndentedString(dangerClose)).append("\n");
    sb.append("    detonationHeight: ").append(toIndentedString(detonationHeight)).append("\n");
    sb.append("    rejectReason: ").append(toIndentedString(rejectReason)).append("\n");
    sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
    sb.append("    fmResponsible: ").append(toIndentedString(fmResponsible)).append("\n");
    sb.append("    firstAmmoToGun: ").append(toIndentedString(firstAmmoToGun)).append("\n");
    sb.append("    secondAmmoToGun: ").append(toIndentedString(secondAmmoToGun)).append("\n");
    sb.append("    firstAmmoFromFO: ").append(toIndentedString(firstAmmoFromFO)).append("\n");
    sb.append("    secondAmmoFromFO: ").append(toIndentedString(secondAmmoFromFO)).append("\n");
    sb.append("    weaponType: ").append(toIndentedString(weaponType)).append("\n");
    sb.append("    ascaStatus: ").append(toIndentedString(ascaStatus)).append("\n");
    sb.append("    isPartOfPlan: ").append(toIndentedString(isPartOfPlan)).append("\n");
    sb.append("    safeSplinterDistance: ").append(toIndentedString(safeSplinterDistance)).append("\n");
    // The map prints through its own toString, whose entry order for a HashMap is not insertion
    // order.
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("    fmResponsibleTrackId: ").append(toIndentedString(fmResponsibleTrackId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null is written as the literal text "null" rather than calling toString on it, which would
    // throw NullPointerException.
    if (o == null) {
      return "null";
    }
    // Only lines after the first get four extra spaces, because the first line follows the "name:
    // " label on the same line. For example "a\nb" becomes "a\n    b". A nested DTO printed two
    // levels deep gets eight extra spaces, four from each level.
    return o.toString().replace("\n", "\n    ");
  }
}

/*
 * Holds nine values, each bound to a JSON property of the same name: gunId, state, fireCount,
 * targetLocation, firstAmmoToGun, detonationHeight, trajectory, originator and reportTime. Every
 * value has a chaining setter that returns this, plus a getter/setter pair that Jackson uses, and
 * unknown JSON properties are ignored on read. A @NotNull on a getter makes that value required
 * when Bean Validation checks the object; detonationHeight and reportTime have no such mark and
 * may stay null. Equality, hashing and toString all cover the same nine fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * ReadyAdj_allOf
 */
@JsonTypeName("ReadyAdj_allOf")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ReadyAdjAllOfDto {

  // Required through the @NotNull on its getter; the no-argument constructor leaves it null, so a
  // caller must set it before validation passes.
  @Valid
  private GunIdDto gunId;

  @Valid
  private GunFireMissionStateDto state;

  // Boxed Long, so an absent value stays null rather than becoming 0, and the @NotNull getter
  // reports it as missing instead of accepting zero.
  @Valid
  private Long fireCount;

  @Valid
  private PointDto targetLocation;

  @Valid
  private GunAmmoFieldsDto firstAmmoToGun;

  // Optional: its getter has no @NotNull, so null passes validation and toString prints it as
  // null.
  @Valid
  private Long detonationHeight;

  @Valid
  private TrajectoryTypeDto trajectory;

  @Valid
  private String originator;

  // Optional like detonationHeight; OffsetDateTime.equals compares the offset too, so the same
  // instant written with different offsets makes two objects unequal.
  @Valid
  private OffsetDateTime reportTime;

  public ReadyAdjAllOfDto() {}

  // Assigns without any check and returns this, so new ReadyAdjAllOfDto().gunId(g).fireCount(3L)
  // builds an object in one expression; null is accepted here and is caught only by validation.
  public ReadyAdjAllOfDto gunId(GunIdDto gunId) {
    this.gunId = gunId;
    return this;
  }

  // The constraint sits on the getter, so validation reads the value through this method rather
  // than through the field.
  @NotNull
  @JsonProperty("gunId")
  public GunIdDto getGunId() {
    return gunId;
  }
  @JsonProperty("gunId")
  public void setGunId(GunIdDto gunId) {
    this.gunId = gunId;
  }

  public ReadyAdjAllOfDto state(GunFireMissionStateDto state) {
    this.state = state;
    return this;
  }

  @NotNull
  @JsonProperty("state")
  public GunFireMissionStateDto getState() {
    return state;
  }
  @JsonProperty("state")
  public void setState(GunFireMissionStateDto state) {
    this.state = state;
  }

  public ReadyAdjAllOfDto fireCount(Long fireCount) {
    this.fireCount = fireCount;
    return this;
  }

  @NotNull
  @JsonProperty("fireCount")
  public Long getFireCount() {
    return fireCount;
  }
  @JsonProperty("fireCount")
  public void setFireCount(Long fireCount) {
    this.fireCount = fireCount;
  }

  public ReadyAdjAllOfDto targetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
    return this;
  }

  @NotNull
  @JsonProperty("targetLocation")
  public PointDto getTargetLocation() {
    return targetLocation;
  }
  @JsonProperty("targetLocation")
  public void setTargetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
  }

  public ReadyAdjAllOfDto firstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
    this.firstAmmoToGun = firstAmmoToGun;
    return this;
  }

  @NotNull
  @JsonProperty("firstAmmoToGun")
  public GunAmmoFieldsDto getFirstAmmoToGun() {
    return firstAmmoToGun;
  }
  @JsonProperty("firstAmmoToGun")
  public void setFirstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
    this.firstAmmoToGun = firstAmmoToGun;
  }

  public ReadyAdjAllOfDto detonationHeight(Long detonationHeight) {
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

  public ReadyAdjAllOfDto trajectory(TrajectoryTypeDto trajectory) {
    this.trajectory = trajectory;
    return this;
  }

  @NotNull
  @JsonProperty("trajectory")
  public TrajectoryTypeDto getTrajectory() {
    return trajectory;
  }
  @JsonProperty("trajectory")
  public void setTrajectory(TrajectoryTypeDto trajectory) {
    this.trajectory = trajectory;
  }

  public ReadyAdjAllOfDto originator(String originator) {
    this.originator = originator;
    return this;
  }

  @NotNull
  @JsonProperty("originator")
  public String getOriginator() {
    return originator;
  }
  @JsonProperty("originator")
  public void setOriginator(String originator) {
    this.originator = originator;
  }

  public ReadyAdjAllOfDto reportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
    return this;
  }

  @JsonProperty("reportTime")
  public OffsetDateTime getReportTime() {
    return reportTime;
  }
  @JsonProperty("reportTime")
  public void setReportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReadyAdjAllOfDto readyAdjAllOf = (ReadyAdjAllOfDto) o;
    // Uses Objects.equals on each field, which treats two nulls as equal; the getClass check means
    // an instance of a subclass never equals an instance of this class.
    return Objects.equals(this.gunId, readyAdjAllOf.gunId) &&
        Objects.equals(this.state, readyAdjAllOf.state) &&
        Objects.equals(this.fireCount, readyAdjAllOf.fireCount) &&
        Objects.equals(this.targetLocation, readyAdjAllOf.targetLocation) &&
        Objects.equals(this.firstAmmoToGun, readyAdjAllOf.firstAmmoToGun) &&
        Objects.equals(this.detonationHeight, readyAdjAllOf.detonationHeight) &&
        Objects.equals(this.trajectory, readyAdjAllOf.trajectory) &&
        Objects.equals(this.originator, readyAdjAllOf.originator) &&
        Objects.equals(this.reportTime, readyAdjAllOf.reportTime);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal objects get equal hashes;
    // changing a field after the object is put into a hash-based set changes its hash.
    return Objects.hash(gunId, state, fireCount, targetLocation, firstAmmoToGun, detonationHeight, trajectory, originator, reportTime);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReadyAdjAllOfDto {\n");
    
    // Each field goes on its own line, four spaces in, and toIndentedString pushes the inner lines
    // of nested objects one level further right.
    sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
    sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
    sb.append("    firstAmmoToGun: ").append(toIndentedString(firstAmmoToGun)).append("\n");
    sb.append("    detonationHeight: ").append(toIndentedString(detonationHeight)).append("\n");
    sb.append("    trajectory: ").append(toIndentedString(trajectory)).append("\n");
    sb.append("    originator: ").append(toIndentedString(originator)).append("\n");
    sb.append("    reportTime: ").append(toIndentedString(reportTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Example: text "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", so a nested
    // block lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }
}

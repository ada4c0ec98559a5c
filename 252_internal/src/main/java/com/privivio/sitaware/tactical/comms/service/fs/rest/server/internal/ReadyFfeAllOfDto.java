/*
 * Holds ten values, each bound to a JSON property of the same name: the nine fields of
 * ReadyAdjAllOfDto plus secondAmmoToGun. Every value has a chaining setter that returns this and a
 * getter/setter pair used by Jackson, and unknown JSON properties are ignored on read. Getters
 * marked @NotNull make gunId, state, fireCount, targetLocation, firstAmmoToGun, trajectory and
 * originator required under Bean Validation, while secondAmmoToGun, detonationHeight and
 * reportTime may stay null. Equality, hashing and toString all cover the same ten fields.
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
 * ReadyFfe_allOf
 */
@JsonTypeName("ReadyFfe_allOf")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ReadyFfeAllOfDto {

  // Required through the @NotNull on its getter; it is null until a setter runs.
  @Valid
  private GunIdDto gunId;

  @Valid
  private GunFireMissionStateDto state;

  // Boxed Long, so an absent count is null and fails the @NotNull check instead of reading as 0.
  @Valid
  private Long fireCount;

  @Valid
  private PointDto targetLocation;

  // Required: its getter carries @NotNull, unlike secondAmmoToGun.
  @Valid
  private GunAmmoFieldsDto firstAmmoToGun;

  // Optional: it has no @NotNull, so an object with only firstAmmoToGun set still passes
  // validation.
  @Valid
  private GunAmmoFieldsDto secondAmmoToGun;

  // Optional; its getter has no @NotNull.
  @Valid
  private Long detonationHeight;

  @Valid
  private TrajectoryTypeDto trajectory;

  @Valid
  private String originator;

  // Optional; OffsetDateTime.equals includes the offset, so two reports of one instant with
  // different offsets are unequal.
  @Valid
  private OffsetDateTime reportTime;

  public ReadyFfeAllOfDto() {}

  // Stores the value without checks and returns this, so new
  // ReadyFfeAllOfDto().gunId(g).secondAmmoToGun(a) chains; a null is accepted here and is caught
  // only by validation.
  public ReadyFfeAllOfDto gunId(GunIdDto gunId) {
    this.gunId = gunId;
    return this;
  }

  // The constraint is on the getter, so validation reads the value through this method.
  @NotNull
  @JsonProperty("gunId")
  public GunIdDto getGunId() {
    return gunId;
  }
  @JsonProperty("gunId")
  public void setGunId(GunIdDto gunId) {
    this.gunId = gunId;
  }

  public ReadyFfeAllOfDto state(GunFireMissionStateDto state) {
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

  public ReadyFfeAllOfDto fireCount(Long fireCount) {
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

  public ReadyFfeAllOfDto targetLocation(PointDto targetLocation) {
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

  public ReadyFfeAllOfDto firstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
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

  public ReadyFfeAllOfDto secondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
    this.secondAmmoToGun = secondAmmoToGun;
    return this;
  }

  // No @NotNull here, which is what makes the second ammunition optional under validation.
  @JsonProperty("secondAmmoToGun")
  public GunAmmoFieldsDto getSecondAmmoToGun() {
    return secondAmmoToGun;
  }
  @JsonProperty("secondAmmoToGun")
  public void setSecondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
    this.secondAmmoToGun = secondAmmoToGun;
  }

  public ReadyFfeAllOfDto detonationHeight(Long detonationHeight) {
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

  public ReadyFfeAllOfDto trajectory(TrajectoryTypeDto trajectory) {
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

  public ReadyFfeAllOfDto originator(String originator) {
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

  public ReadyFfeAllOfDto reportTime(OffsetDateTime reportTime) {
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
    ReadyFfeAllOfDto readyFfeAllOf = (ReadyFfeAllOfDto) o;
    // Each field is compared with Objects.equals, so two nulls match; getClass rather than
    // instanceof keeps a subclass instance from equalling this class, and secondAmmoToGun counts
    // as well, so a null second ammo differs from a set one.
    return Objects.equals(this.gunId, readyFfeAllOf.gunId) &&
        Objects.equals(this.state, readyFfeAllOf.state) &&
        Objects.equals(this.fireCount, readyFfeAllOf.fireCount) &&
        Objects.equals(this.targetLocation, readyFfeAllOf.targetLocation) &&
        Objects.equals(this.firstAmmoToGun, readyFfeAllOf.firstAmmoToGun) &&
        Objects.equals(this.secondAmmoToGun, readyFfeAllOf.secondAmmoToGun) &&
        Objects.equals(this.detonationHeight, readyFfeAllOf.detonationHeight) &&
        Objects.equals(this.trajectory, readyFfeAllOf.trajectory) &&
        Objects.equals(this.originator, readyFfeAllOf.originator) &&
        Objects.equals(this.reportTime, readyFfeAllOf.reportTime);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the ten fields that equals compares, so equal objects hash alike; changing a
    // field while the object sits in a hash-based collection changes its hash.
    return Objects.hash(gunId, state, fireCount, targetLocation, firstAmmoToGun, secondAmmoToGun, detonationHeight, trajectory, originator, reportTime);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReadyFfeAllOfDto {\n");
    
    // One labelled line per field, four spaces in; nested objects are re-indented by
    // toIndentedString so their inner lines sit deeper.
    sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
    sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
    sb.append("    firstAmmoToGun: ").append(toIndentedString(firstAmmoToGun)).append("\n");
    // Printed between the two required fields around it; when unset it shows as null.
    sb.append("    secondAmmoToGun: ").append(toIndentedString(secondAmmoToGun)).append("\n");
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
    // Example: "class Y {\n    b: 2\n}" becomes "class Y {\n        b: 2\n    }"; only the first
    // line keeps its position, because it follows the label on the same line.
    return o.toString().replace("\n", "\n    ");
  }
}

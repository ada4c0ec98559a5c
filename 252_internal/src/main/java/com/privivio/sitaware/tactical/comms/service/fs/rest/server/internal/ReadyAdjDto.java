/*
 * Extends GfmCommandDto with the same nine JSON-bound fields that ReadyAdjAllOfDto declares, each
 * with a chaining setter, a getter/setter pair for Jackson, and @NotNull on the getters of the
 * required values. Unknown JSON properties are ignored on read. Equality and hashing combine these
 * fields with the parent's equals and hashCode results, and toString places the parent's text
 * ahead of the field lines, so any state the parent compares or prints also counts here.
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
 * ReadyAdj
 */
@JsonTypeName("ReadyAdj")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ReadyAdjDto extends GfmCommandDto {

  // Required through the @NotNull on its getter; nothing is set by the constructor.
  @Valid
  private GunIdDto gunId;

  @Valid
  private GunFireMissionStateDto state;

  // Boxed so that a missing count is null and the @NotNull getter flags it, instead of an unset
  // primitive silently reading as 0.
  @Valid
  private Long fireCount;

  @Valid
  private PointDto targetLocation;

  @Valid
  private GunAmmoFieldsDto firstAmmoToGun;

  // Optional: its getter carries no @NotNull, so null is valid and prints as null.
  @Valid
  private Long detonationHeight;

  @Valid
  private TrajectoryTypeDto trajectory;

  @Valid
  private String originator;

  // Optional; OffsetDateTime equality includes the offset, so the same instant with different
  // offsets compares unequal.
  @Valid
  private OffsetDateTime reportTime;

  public ReadyAdjDto() {}

  // Returns this typed as ReadyAdjDto, so calls to the chaining setters declared in this class can
  // follow one another; no check is made, so null is stored as given.
  public ReadyAdjDto gunId(GunIdDto gunId) {
    this.gunId = gunId;
    return this;
  }

  // Validation reads the required value through this getter, because the constraint is placed here
  // and not on the field.
  @NotNull
  @JsonProperty("gunId")
  public GunIdDto getGunId() {
    return gunId;
  }
  @JsonProperty("gunId")
  public void setGunId(GunIdDto gunId) {
    this.gunId = gunId;
  }

  public ReadyAdjDto state(GunFireMissionStateDto state) {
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

  public ReadyAdjDto fireCount(Long fireCount) {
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

  public ReadyAdjDto targetLocation(PointDto targetLocation) {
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

  public ReadyAdjDto firstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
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

  public ReadyAdjDto detonationHeight(Long detonationHeight) {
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

  public ReadyAdjDto trajectory(TrajectoryTypeDto trajectory) {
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

  public ReadyAdjDto originator(String originator) {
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

  public ReadyAdjDto reportTime(OffsetDateTime reportTime) {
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
    ReadyAdjDto readyAdj = (ReadyAdjDto) o;
    // The nine field checks run first and super.equals(o) runs last, so parent state is compared
    // only when every field of this class matches; the getClass test rules out instances of other
    // classes, subclasses included.
    return Objects.equals(this.gunId, readyAdj.gunId) &&
        Objects.equals(this.state, readyAdj.state) &&
        Objects.equals(this.fireCount, readyAdj.fireCount) &&
        Objects.equals(this.targetLocation, readyAdj.targetLocation) &&
        Objects.equals(this.firstAmmoToGun, readyAdj.firstAmmoToGun) &&
        Objects.equals(this.detonationHeight, readyAdj.detonationHeight) &&
        Objects.equals(this.trajectory, readyAdj.trajectory) &&
        Objects.equals(this.originator, readyAdj.originator) &&
        Objects.equals(this.reportTime, readyAdj.reportTime) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode() is mixed in as a tenth input, so the hash draws on the same parent
    // contribution that equals checks.
    return Objects.hash(gunId, state, fireCount, targetLocation, firstAmmoToGun, detonationHeight, trajectory, originator, reportTime, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReadyAdjDto {\n");
    // Puts the parent's text first, with no label, re-indented so that its inner lines stay inside
    // this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
    // Example: "a\nb" becomes "a\n    b"; a null value yields the text null instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }
}

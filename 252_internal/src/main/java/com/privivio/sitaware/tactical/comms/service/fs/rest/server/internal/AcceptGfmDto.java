/*
 * Carries the same seven AcceptGfm fields as AcceptGfmAllOfDto, but as a subclass of
 * GfmCommandDto. Whatever that superclass holds becomes part of this object's JSON under the type
 * name AcceptGfm. Fields are set either through chaining methods that return this or through bean
 * setters. Bean Validation annotations on the getters require a non-null aimpoint and originator
 * and cascade into nested objects. equals, hashCode and toString cover the seven local fields and
 * also delegate to the superclass, so inherited state affects all three.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonTypeName("AcceptGfm")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)


public class AcceptGfmDto extends GfmCommandDto  {
  // The JSON key comes from the @JsonProperty string, not the Java field name.
  @JsonProperty("gunId")
  private GunIdDto gunId;

  @JsonProperty("state")
  private GunFireMissionStateDto state;

  @JsonProperty("aimpoint")
  private PointDto aimpoint;

  @JsonProperty("originator")
  private String originator;

  @JsonProperty("firstAmmoToGun")
  private GunAmmoFieldsDto firstAmmoToGun;

  @JsonProperty("secondAmmoToGun")
  private GunAmmoFieldsDto secondAmmoToGun;

  @JsonProperty("reportTime")
  private OffsetDateTime reportTime;

  public AcceptGfmDto gunId(GunIdDto gunId) {
    // Chaining setter: returns this so several fields can be set in one expression.
    this.gunId = gunId;
    return this;
  }

  /**
   * Get gunId
   * @return gunId
  */
  @Valid 
  public GunIdDto getGunId() {
    return gunId;
  }

  public void setGunId(GunIdDto gunId) {
    this.gunId = gunId;
  }

  public AcceptGfmDto state(GunFireMissionStateDto state) {
    this.state = state;
    return this;
  }

  /**
   * Get state
   * @return state
  */
  @Valid 
  public GunFireMissionStateDto getState() {
    return state;
  }

  public void setState(GunFireMissionStateDto state) {
    this.state = state;
  }

  public AcceptGfmDto aimpoint(PointDto aimpoint) {
    this.aimpoint = aimpoint;
    return this;
  }

  /**
   * Get aimpoint
   * @return aimpoint
  */
  @NotNull @Valid 
  public PointDto getAimpoint() {
    // @NotNull plus @Valid: a missing aimpoint is a violation, and a present PointDto has its own
    // constraints checked.
    return aimpoint;
  }

  public void setAimpoint(PointDto aimpoint) {
    this.aimpoint = aimpoint;
  }

  public AcceptGfmDto originator(String originator) {
    this.originator = originator;
    return this;
  }

  /**
   * Originator of the aimpoint.
   * @return originator
  */
  @NotNull 
  public String getOriginator() {
    // Only null is rejected by @NotNull; an empty originator string passes.
    return originator;
  }

  public void setOriginator(String originator) {
    this.originator = originator;
  }

  public AcceptGfmDto firstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
    this.firstAmmoToGun = firstAmmoToGun;
    return this;
  }

  /**
   * Get firstAmmoToGun
   * @return firstAmmoToGun
  */
  @Valid 
  public GunAmmoFieldsDto getFirstAmmoToGun() {
    return firstAmmoToGun;
  }

  public void setFirstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
    this.firstAmmoToGun = firstAmmoToGun;
  }

  public AcceptGfmDto secondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
    this.secondAmmoToGun = secondAmmoToGun;
    return this;
  }

  /**
   * Get secondAmmoToGun
   * @return secondAmmoToGun
  */
  @Valid 
  public GunAmmoFieldsDto getSecondAmmoToGun() {
    // secondAmmoToGun is optional for validation but, when present, is validated through @Valid.
    return secondAmmoToGun;
  }

  public void setSecondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
    this.secondAmmoToGun = secondAmmoToGun;
  }

  public AcceptGfmDto reportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
    return this;
  }

  /**
   * Time of the report.
   * @return reportTime
  */
  
  public OffsetDateTime getReportTime() {
    // No constraint on reportTime, so null is accepted.
    return reportTime;
  }

  public void setReportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The exact-class check runs before any cast, so comparing against the superclass or another
    // subclass returns false instead of throwing ClassCastException.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AcceptGfmDto acceptGfm = (AcceptGfmDto) o;
    // The local fields are compared first; super.equals runs last and only when all seven match,
    // so inherited fields must also agree for equality.
    return Objects.equals(this.gunId, acceptGfm.gunId) &&
        Objects.equals(this.state, acceptGfm.state) &&
        Objects.equals(this.aimpoint, acceptGfm.aimpoint) &&
        Objects.equals(this.originator, acceptGfm.originator) &&
        Objects.equals(this.firstAmmoToGun, acceptGfm.firstAmmoToGun) &&
        Objects.equals(this.secondAmmoToGun, acceptGfm.secondAmmoToGun) &&
        Objects.equals(this.reportTime, acceptGfm.reportTime) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode() is folded in so the hash covers the same state as equals, including
    // inherited fields.
    return Objects.hash(gunId, state, aimpoint, originator, firstAmmoToGun, secondAmmoToGun, reportTime, super.hashCode());
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AcceptGfmDto {\n");
    // The superclass's toString output is placed first, indented under this class's header, before
    // the local fields.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    aimpoint: ").append(toIndentedString(aimpoint)).append("\n");
    sb.append("    originator: ").append(toIndentedString(originator)).append("\n");
    sb.append("    firstAmmoToGun: ").append(toIndentedString(firstAmmoToGun)).append("\n");
    sb.append("    secondAmmoToGun: ").append(toIndentedString(secondAmmoToGun)).append("\n");
    sb.append("    reportTime: ").append(toIndentedString(reportTime)).append("\n");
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
    // Replaces each newline with a newline plus four spaces so nested output lines up one level
    // in; null becomes the text "null".
    return o.toString().replace("\n", "\n    ");
  }

}

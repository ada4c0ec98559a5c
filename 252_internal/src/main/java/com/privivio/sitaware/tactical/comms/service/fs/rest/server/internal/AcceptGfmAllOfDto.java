/*
 * Holds a gun fire mission acceptance record as a Jackson-mapped JSON object with the type name
 * AcceptGfm_allOf. Its seven fields are gun id, gun fire mission state, aimpoint, aimpoint
 * originator, two gun ammunition blocks and a report time. Each field has a chaining setter that
 * returns this, plus a bean getter and setter. Bean Validation annotations sit on the getters, so
 * aimpoint and originator must be non-null, and nested objects are validated in turn. Equality,
 * hashing and a nested multi-line toString all use the same seven fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonTypeName("AcceptGfm_allOf")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)


public class AcceptGfmAllOfDto {
  // Each @JsonProperty string fixes the JSON key, so renaming the Java field keeps the wire format
  // but editing the string changes it.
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

  public AcceptGfmAllOfDto gunId(GunIdDto gunId) {
    // Chaining setter: it assigns the field and returns this, so calls can be strung together, as
    // in new AcceptGfmAllOfDto().gunId(g).originator(o).
    this.gunId = gunId;
    return this;
  }

  /**
   * Get gunId
   * @return gunId
  */
  @Valid 
  public GunIdDto getGunId() {
    // @Valid on the getter cascades validation into the GunIdDto; a null gunId passes because no
    // @NotNull is present.
    return gunId;
  }

  public void setGunId(GunIdDto gunId) {
    this.gunId = gunId;
  }

  public AcceptGfmAllOfDto state(GunFireMissionStateDto state) {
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

  public AcceptGfmAllOfDto aimpoint(PointDto aimpoint) {
    this.aimpoint = aimpoint;
    return this;
  }

  /**
   * Get aimpoint
   * @return aimpoint
  */
  @NotNull @Valid 
  public PointDto getAimpoint() {
    // When this object is validated, a null aimpoint is a violation, and a present PointDto is
    // checked against its own constraints.
    return aimpoint;
  }

  public void setAimpoint(PointDto aimpoint) {
    this.aimpoint = aimpoint;
  }

  public AcceptGfmAllOfDto originator(String originator) {
    this.originator = originator;
    return this;
  }

  /**
   * Originator of the aimpoint.
   * @return originator
  */
  @NotNull 
  public String getOriginator() {
    // @NotNull only rejects null, so an empty originator string still passes validation.
    return originator;
  }

  public void setOriginator(String originator) {
    this.originator = originator;
  }

  public AcceptGfmAllOfDto firstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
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

  public AcceptGfmAllOfDto secondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
    this.secondAmmoToGun = secondAmmoToGun;
    return this;
  }

  /**
   * Get secondAmmoToGun
   * @return secondAmmoToGun
  */
  @Valid 
  public GunAmmoFieldsDto getSecondAmmoToGun() {
    // The second ammunition block has no @NotNull, so leaving it null is valid while a present
    // value is still validated.
    return secondAmmoToGun;
  }

  public void setSecondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
    this.secondAmmoToGun = secondAmmoToGun;
  }

  public AcceptGfmAllOfDto reportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
    return this;
  }

  /**
   * Time of the report.
   * @return reportTime
  */
  
  public OffsetDateTime getReportTime() {
    // reportTime carries no constraint, so null passes validation.
    return reportTime;
  }

  public void setReportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Identity check first: the same reference is always equal without comparing fields.
    if (this == o) {
      return true;
    }
    // getClass() rather than instanceof means a subclass instance never equals an instance of this
    // class, keeping equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AcceptGfmAllOfDto acceptGfmAllOf = (AcceptGfmAllOfDto) o;
    // Objects.equals treats two nulls as equal. OffsetDateTime equality compares local time and
    // offset, so 10:00Z and 11:00+01:00 are unequal here.
    return Objects.equals(this.gunId, acceptGfmAllOf.gunId) &&
        Objects.equals(this.state, acceptGfmAllOf.state) &&
        Objects.equals(this.aimpoint, acceptGfmAllOf.aimpoint) &&
        Objects.equals(this.originator, acceptGfmAllOf.originator) &&
        Objects.equals(this.firstAmmoToGun, acceptGfmAllOf.firstAmmoToGun) &&
        Objects.equals(this.secondAmmoToGun, acceptGfmAllOf.secondAmmoToGun) &&
        Objects.equals(this.reportTime, acceptGfmAllOf.reportTime);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects always get equal hash codes.
    return Objects.hash(gunId, state, aimpoint, originator, firstAmmoToGun, secondAmmoToGun, reportTime);
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AcceptGfmAllOfDto {\n");
    // Each value goes through toIndentedString so a nested object's multi-line output stays
    // indented under its label.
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
    // Pads every line after the first by four spaces. For example, "class X {\n    a: 1\n}"
    // becomes "class X {\n        a: 1\n    }", which nests one level deeper.
    return o.toString().replace("\n", "\n    ");
  }

}

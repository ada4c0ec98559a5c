/*
 * Holds the five properties of a ReportRoundsComplete payload for Jackson binding and Bean
 * Validation: gunId, assumptions, aimpoint and originator carry @NotNull on their getters, while
 * reportTime is optional. Values come in through the chaining methods, each returning this, or
 * through the setters that Jackson calls for each JSON key, and unknown keys are skipped on read.
 * equals, hashCode and toString all use the same five fields.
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
 * ContentObject for ReportRoundsComplete as AllOf
 */
@JsonTypeName("ReportRoundsComplete_allOf")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class ReportRoundsCompleteAllOfDto   {
  // @Valid cascades validation into the nested GunIdDto, as it does for the assumptions and
  // aimpoint objects below.
  @Valid
  private GunIdDto gunId;

  @Valid
  private GunStateAndFireCountAssumptionsDto assumptions;

  @Valid
  private PointDto aimpoint;

  @Valid
  private String originator;

  @Valid
  private OffsetDateTime reportTime;

  // Assigns and returns this so calls can chain; no null check is made, so the required rule
  // applies only at validation.
  public ReportRoundsCompleteAllOfDto gunId(GunIdDto gunId) {
    this.gunId = gunId;
    return this;
  }

  /**
   * Get gunId
   * @return gunId
  */
  @JsonProperty("gunId")
  @NotNull
  public GunIdDto getGunId() {
    // A null returned here is what a validator reports as a violation, since @NotNull sits on this
    // getter.
    return gunId;
  }

  // Jackson calls this for the "gunId" key; a JSON null or a missing key leaves the field null
  // without failing the read.
  @JsonProperty("gunId")
  public void setGunId(GunIdDto gunId) {
    this.gunId = gunId;
  }

  public ReportRoundsCompleteAllOfDto assumptions(GunStateAndFireCountAssumptionsDto assumptions) {
    this.assumptions = assumptions;
    return this;
  }

  /**
   * Get assumptions
   * @return assumptions
  */
  @JsonProperty("assumptions")
  @NotNull
  public GunStateAndFireCountAssumptionsDto getAssumptions() {
    return assumptions;
  }

  @JsonProperty("assumptions")
  public void setAssumptions(GunStateAndFireCountAssumptionsDto assumptions) {
    this.assumptions = assumptions;
  }

  public ReportRoundsCompleteAllOfDto aimpoint(PointDto aimpoint) {
    this.aimpoint = aimpoint;
    return this;
  }

  /**
   * Get aimpoint
   * @return aimpoint
  */
  @JsonProperty("aimpoint")
  @NotNull
  public PointDto getAimpoint() {
    return aimpoint;
  }

  @JsonProperty("aimpoint")
  public void setAimpoint(PointDto aimpoint) {
    this.aimpoint = aimpoint;
  }

  public ReportRoundsCompleteAllOfDto originator(String originator) {
    this.originator = originator;
    return this;
  }

  /**
   * Get originator
   * @return originator
  */
  @JsonProperty("originator")
  @NotNull
  public String getOriginator() {
    return originator;
  }

  @JsonProperty("originator")
  public void setOriginator(String originator) {
    this.originator = originator;
  }

  // No @NotNull here, so reportTime may stay null and still pass validation.
  public ReportRoundsCompleteAllOfDto reportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
    return this;
  }

  /**
   * Get reportTime
   * @return reportTime
  */
  @JsonProperty("reportTime")
  public OffsetDateTime getReportTime() {
    return reportTime;
  }

  @JsonProperty("reportTime")
  public void setReportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
  }


  // getClass() must match exactly, so subclass instances never compare equal; Objects.equals
  // treats two null fields as equal.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReportRoundsCompleteAllOfDto reportRoundsCompleteAllOf = (ReportRoundsCompleteAllOfDto) o;
    return Objects.equals(this.gunId, reportRoundsCompleteAllOf.gunId) &&
        Objects.equals(this.assumptions, reportRoundsCompleteAllOf.assumptions) &&
        Objects.equals(this.aimpoint, reportRoundsCompleteAllOf.aimpoint) &&
        Objects.equals(this.originator, reportRoundsCompleteAllOf.originator) &&
        Objects.equals(this.reportTime, reportRoundsCompleteAllOf.reportTime);
  }

  // Hashes the five fields that equals compares, keeping hashes consistent with equals; mutating a
  // field after storing the object as a hash key leaves it under its old hash.
  @Override
  public int hashCode() {
    return Objects.hash(gunId, assumptions, aimpoint, originator, reportTime);
  }

  @Override
  public String toString() {
    // Prints one field per line, indented four spaces, with nested multi-line values re-indented
    // by toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class ReportRoundsCompleteAllOfDto {\n");
    sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
    sb.append("    assumptions: ").append(toIndentedString(assumptions)).append("\n");
    sb.append("    aimpoint: ").append(toIndentedString(aimpoint)).append("\n");
    sb.append("    originator: ").append(toIndentedString(originator)).append("\n");
    sb.append("    reportTime: ").append(toIndentedString(reportTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null rather than throwing.
    if (o == null) {
      return "null";
    }
    // "a\nb" becomes "a\n    b": only lines after the first gain the indent.
    return o.toString().replace("\n", "\n    ");
  }
}

/*
 * Carries the ReportMTO command as a GfmCommandDto subclass with the same eight properties, JSON
 * names and @NotNull rules as ReportMTOAllOfDto, added to whatever the base type holds. Jackson
 * binds through the annotated getters and setters and skips unknown JSON keys on read. equals,
 * hashCode and toString each combine these eight fields with the base class's own result, so base
 * state takes part in all three. The chaining methods return ReportMTODto, keeping a chain of them
 * typed as this subclass.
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
 * ReportMTO command, carrying a message to the observer.
 */
@JsonTypeName("ReportMTO")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class ReportMTODto  extends GfmCommandDto {
  // @Valid cascades validation into the nested GunIdDto; the same holds for the other object-typed
  // fields below.
  @Valid
  private GunIdDto gunId;

  @Valid
  private GunStateAndFireCountAssumptionsDto assumptions;

  @Valid
  private PointDto aimpoint;

  @Valid
  private PointDto targetLocation;

  @Valid
  private MessageToObserverDto messageToObserver;

  @Valid
  private String originator;

  @Valid
  private Long carrierShellImpactLength;

  @Valid
  private OffsetDateTime reportTime;

  // Assigns and returns this for chaining, typed as ReportMTODto rather than the base class; no
  // null check is made here.
  public ReportMTODto gunId(GunIdDto gunId) {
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
    // Annotations on the getter set the JSON name and mark this property required for Bean
    // Validation; a null only shows up as a violation when a validator runs.
    return gunId;
  }

  // Jackson calls this when reading "gunId"; a JSON null or a missing key leaves the field null
  // without any error at read time.
  @JsonProperty("gunId")
  public void setGunId(GunIdDto gunId) {
    this.gunId = gunId;
  }

  public ReportMTODto assumptions(GunStateAndFireCountAssumptionsDto assumptions) {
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

  public ReportMTODto aimpoint(PointDto aimpoint) {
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

  public ReportMTODto targetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
    return this;
  }

  /**
   * Get targetLocation
   * @return targetLocation
  */
  @JsonProperty("targetLocation")
  @NotNull
  public PointDto getTargetLocation() {
    return targetLocation;
  }

  @JsonProperty("targetLocation")
  public void setTargetLocation(PointDto targetLocation) {
    this.targetLocation = targetLocation;
  }

  public ReportMTODto messageToObserver(MessageToObserverDto messageToObserver) {
    this.messageToObserver = messageToObserver;
    return this;
  }

  /**
   * Get messageToObserver
   * @return messageToObserver
  */
  @JsonProperty("messageToObserver")
  @NotNull
  public MessageToObserverDto getMessageToObserver() {
    return messageToObserver;
  }

  @JsonProperty("messageToObserver")
  public void setMessageToObserver(MessageToObserverDto messageToObserver) {
    this.messageToObserver = messageToObserver;
  }

  public ReportMTODto originator(String originator) {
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

  // Optional: there is no @NotNull, and the boxed Long lets "absent" stay distinct from 0.
  public ReportMTODto carrierShellImpactLength(Long carrierShellImpactLength) {
    this.carrierShellImpactLength = carrierShellImpactLength;
    return this;
  }

  /**
   * Get carrierShellImpactLength
   * @return carrierShellImpactLength
  */
  @JsonProperty("carrierShellImpactLength")
  public Long getCarrierShellImpactLength() {
    return carrierShellImpactLength;
  }

  @JsonProperty("carrierShellImpactLength")
  public void setCarrierShellImpactLength(Long carrierShellImpactLength) {
    this.carrierShellImpactLength = carrierShellImpactLength;
  }

  // Optional timestamp, left null unless set here, by its setter or from JSON.
  public ReportMTODto reportTime(OffsetDateTime reportTime) {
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


  // Requires an exact class match through getClass(), so a ReportMTODto never equals a plain
  // GfmCommandDto or another subclass; super.equals(o) is reached only when all eight own fields
  // match, because && stops at the first false.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A null argument or one of a different class returns false before the cast.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReportMTODto reportMTO = (ReportMTODto) o;
    return Objects.equals(this.gunId, reportMTO.gunId) &&
        Objects.equals(this.assumptions, reportMTO.assumptions) &&
        Objects.equals(this.aimpoint, reportMTO.aimpoint) &&
        Objects.equals(this.targetLocation, reportMTO.targetLocation) &&
        Objects.equals(this.messageToObserver, reportMTO.messageToObserver) &&
        Objects.equals(this.originator, reportMTO.originator) &&
        Objects.equals(this.carrierShellImpactLength, reportMTO.carrierShellImpactLength) &&
        Objects.equals(this.reportTime, reportMTO.reportTime) &&
        super.equals(o);
  }

  // super.hashCode() is folded in as a ninth value, matching equals, which also defers to the base
  // class, so equal objects keep equal hashes.
  @Override
  public int hashCode() {
    return Objects.hash(gunId, assumptions, aimpoint, targetLocation, messageToObserver, originator, carrierShellImpactLength, reportTime, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReportMTODto {\n");
    // The base class's text comes first, passed through toIndentedString, so each of its lines
    // after the first gets four extra spaces and appears nested inside this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
    sb.append("    assumptions: ").append(toIndentedString(assumptions)).append("\n");
    sb.append("    aimpoint: ").append(toIndentedString(aimpoint)).append("\n");
    sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
    sb.append("    messageToObserver: ").append(toIndentedString(messageToObserver)).append("\n");
    sb.append("    originator: ").append(toIndentedString(originator)).append("\n");
    sb.append("    carrierShellImpactLength: ").append(toIndentedString(carrierShellImpactLength)).append("\n");
    sb.append("    reportTime: ").append(toIndentedString(reportTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text null instead of making toString() throw.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every line break, e.g. "x\ny" becomes "x\n    y", leaving the first
    // line to follow its label.
    return o.toString().replace("\n", "\n    ");
  }
}

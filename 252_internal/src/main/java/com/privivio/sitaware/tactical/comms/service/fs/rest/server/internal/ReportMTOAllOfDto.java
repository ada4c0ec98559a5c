/*
 * Holds the eight properties of a ReportMTO payload as a mutable object that Jackson reads and
 * writes and Bean Validation checks. Each property has a chaining method for building in code and
 * a getter/setter pair that Jackson uses under the same JSON name. @NotNull on six getters makes
 * gunId, assumptions, aimpoint, targetLocation, messageToObserver and originator required when
 * validated, while carrierShellImpactLength and reportTime may stay null. equals, hashCode and
 * toString all cover the same eight fields, so an instance used as a hash key must not be changed
 * afterwards.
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
 * ContentObject for ReportMTO as AllOf
 */
@JsonTypeName("ReportMTO_allOf")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class ReportMTOAllOfDto   {
  // @Valid makes validation cascade into the nested GunIdDto, so constraints declared inside it
  // are checked together with this object's own.
  @Valid
  private GunIdDto gunId;

  @Valid
  private GunStateAndFireCountAssumptionsDto assumptions;

  @Valid
  private PointDto aimpoint;

  // aimpoint and targetLocation share the PointDto type but are separate properties; equals
  // compares each only with its own counterpart.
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

  // Assigns and returns this so calls can chain, e.g. new
  // ReportMTOAllOfDto().gunId(g).aimpoint(p); there is no null check here, so the @NotNull rule is
  // enforced only when a validator runs.
  public ReportMTOAllOfDto gunId(GunIdDto gunId) {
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
    // The annotations sit on the getter, so Jackson writes this value under "gunId" and a
    // validator reports a null here as a violation of a required property.
    return gunId;
  }

  // Jackson calls this when reading "gunId"; a JSON null sets the field to null, and a missing key
  // leaves it at its default null, with no error until validation.
  @JsonProperty("gunId")
  public void setGunId(GunIdDto gunId) {
    this.gunId = gunId;
  }

  public ReportMTOAllOfDto assumptions(GunStateAndFireCountAssumptionsDto assumptions) {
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

  public ReportMTOAllOfDto aimpoint(PointDto aimpoint) {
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

  public ReportMTOAllOfDto targetLocation(PointDto targetLocation) {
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

  public ReportMTOAllOfDto messageToObserver(MessageToObserverDto messageToObserver) {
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

  public ReportMTOAllOfDto originator(String originator) {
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

  // This property has no @NotNull, so it may stay null; the boxed Long keeps an absent value
  // distinct from 0.
  public ReportMTOAllOfDto carrierShellImpactLength(Long carrierShellImpactLength) {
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

  // reportTime is optional like carrierShellImpactLength and is left null unless set here, by its
  // setter or from JSON.
  public ReportMTOAllOfDto reportTime(OffsetDateTime reportTime) {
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


  // Uses getClass() rather than instanceof, so an instance of any subclass never equals an
  // instance of this class; Objects.equals treats two null fields as equal.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A null argument returns false here, before the cast could be reached.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReportMTOAllOfDto reportMTOAllOf = (ReportMTOAllOfDto) o;
    return Objects.equals(this.gunId, reportMTOAllOf.gunId) &&
        Objects.equals(this.assumptions, reportMTOAllOf.assumptions) &&
        Objects.equals(this.aimpoint, reportMTOAllOf.aimpoint) &&
        Objects.equals(this.targetLocation, reportMTOAllOf.targetLocation) &&
        Objects.equals(this.messageToObserver, reportMTOAllOf.messageToObserver) &&
        Objects.equals(this.originator, reportMTOAllOf.originator) &&
        Objects.equals(this.carrierShellImpactLength, reportMTOAllOf.carrierShellImpactLength) &&
        Objects.equals(this.reportTime, reportMTOAllOf.reportTime);
  }

  // Hashes the same eight fields that equals compares, so equal objects get equal hashes; changing
  // a field after the object is stored as a HashMap key or HashSet element leaves it under its old
  // hash.
  @Override
  public int hashCode() {
    return Objects.hash(gunId, assumptions, aimpoint, targetLocation, messageToObserver, originator, carrierShellImpactLength, reportTime);
  }

  @Override
  public String toString() {
    // Each field goes on its own line after a four-space indent, and every value passes through
    // toIndentedString so nested multi-line output lines up under this block.
    StringBuilder sb = new StringBuilder();
    sb.append("class ReportMTOAllOfDto {\n");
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
    // A null field prints as the text null instead of making toString() throw.
    if (o == null) {
      return "null";
    }
    // Only line breaks are touched: "a\nb" becomes "a\n    b", so the first line stays right after
    // the label and the rest line up under it.
    return o.toString().replace("\n", "\n    ");
  }
}

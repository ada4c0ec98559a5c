/*
 * Bundles three optional values, a Boolean deletedInMission flag, an OffsetDateTime
 * originalTimestamp and a nested MissionIdDto owner mission id, as a Jackson-mapped bean. Each
 * field has a @JsonProperty getter and setter plus a fluent setter that returns this for chaining.
 * No getter is marked @NotNull, so any field may be left null.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

/**
 * BrigadeGatewayDto
 */

@JsonTypeName("BrigadeGateway")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class BrigadeGatewayDto {

  /**
   * A Boolean rather than a boolean, so it has three states: true, false, or null when never set.
   */
  @Valid
  private Boolean deletedInMission;

  @Valid
  private OffsetDateTime originalTimestamp;

  @Valid
  private MissionIdDto ownerMissionId;

  public BrigadeGatewayDto deletedInMission(Boolean deletedInMission) {
    this.deletedInMission = deletedInMission;
    return this;
  }

  /**
   * Get deletedInMission
   * @return deletedInMission
  */
  
  @JsonProperty("deletedInMission")
  public Boolean getDeletedInMission() {
    return deletedInMission;
  }

  @JsonProperty("deletedInMission")
  public void setDeletedInMission(Boolean deletedInMission) {
    this.deletedInMission = deletedInMission;
  }

  public BrigadeGatewayDto originalTimestamp(OffsetDateTime originalTimestamp) {
    this.originalTimestamp = originalTimestamp;
    return this;
  }

  /**
   * Get originalTimestamp
   * @return originalTimestamp
  */
  @JsonProperty("originalTimestamp")
  public OffsetDateTime getOriginalTimestamp() {
    return originalTimestamp;
  }

  @JsonProperty("originalTimestamp")
  public void setOriginalTimestamp(OffsetDateTime originalTimestamp) {
    this.originalTimestamp = originalTimestamp;
  }

  /**
   * Stores the given MissionIdDto reference as is, so later changes to that object show up here.
   */
  public BrigadeGatewayDto ownerMissionId(MissionIdDto ownerMissionId) {
    this.ownerMissionId = ownerMissionId;
    return this;
  }

  /**
   * Get ownerMissionId
   * @return ownerMissionId
  */
  @JsonProperty("ownerMissionId")
  public MissionIdDto getOwnerMissionId() {
    return ownerMissionId;
  }

  @JsonProperty("ownerMissionId")
  public void setOwnerMissionId(MissionIdDto ownerMissionId) {
    this.ownerMissionId = ownerMissionId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class matching means a subclass instance is never equal to this one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BrigadeGatewayDto brigadeGateway = (BrigadeGatewayDto) o;
    // OffsetDateTime.equals compares both local time and offset, so 10:00 at offset Z and 12:00 at
    // offset +02:00 are unequal here even though they mark the same instant.
    return Objects.equals(this.deletedInMission, brigadeGateway.deletedInMission) &&
        Objects.equals(this.originalTimestamp, brigadeGateway.originalTimestamp) &&
        Objects.equals(this.ownerMissionId, brigadeGateway.ownerMissionId);
  }

  @Override
  public int hashCode() {
    // Hashes the three fields that equals compares, so equal objects give equal hash codes.
    return Objects.hash(deletedInMission, originalTimestamp, ownerMissionId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BrigadeGatewayDto {\n");
    sb.append("    deletedInMission: ").append(toIndentedString(deletedInMission)).append("\n");
    sb.append("    originalTimestamp: ").append(toIndentedString(originalTimestamp)).append("\n");
    // The nested mission id's own toString output is indented under this field by
    // toIndentedString.
    sb.append("    ownerMissionId: ").append(toIndentedString(ownerMissionId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so nested multi-line output lines up inside this block.
    return o.toString().replace("\n", "\n    ");
  }
}

/*
 * Carries three optional values for JSON exchange through Jackson: a deletedInMission flag, an
 * originalTimestamp as an OffsetDateTime, and an ownerMissionId as a nested MissionIdDto. Unknown
 * properties in incoming JSON are ignored rather than rejected. None of the getters is
 * constrained, so every field may stay null, and @Valid on ownerMissionId makes Bean Validation
 * check the nested object's own constraints when this object is validated. The fluent methods and
 * the setters both write the fields directly, and equals, hashCode and toString cover all three
 * fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("BrigadeGateway")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class BrigadeGatewayDto   {
  private @Valid Boolean deletedInMission;

  private @Valid OffsetDateTime originalTimestamp;

  private @Valid MissionIdDto ownerMissionId;

  public BrigadeGatewayDto deletedInMission(Boolean deletedInMission) {
    this.deletedInMission = deletedInMission;
    return this;
  }

  @JsonProperty("deletedInMission")
  public Boolean getDeletedInMission() {
    // Returns a Boolean rather than a boolean, so callers must handle null as well as true and
    // false; unboxing a null value into a boolean throws a NullPointerException.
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

  @JsonProperty("originalTimestamp")
  public OffsetDateTime getOriginalTimestamp() {
    return originalTimestamp;
  }

  @JsonProperty("originalTimestamp")
  public void setOriginalTimestamp(OffsetDateTime originalTimestamp) {
    this.originalTimestamp = originalTimestamp;
  }

  public BrigadeGatewayDto ownerMissionId(MissionIdDto ownerMissionId) {
    this.ownerMissionId = ownerMissionId;
    return this;
  }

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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BrigadeGatewayDto brigadeGateway = (BrigadeGatewayDto) o;
    // OffsetDateTime.equals also compares the offset, so the same instant written with two
    // different offsets makes two instances unequal.
    return Objects.equals(this.deletedInMission, brigadeGateway.deletedInMission) &&
        Objects.equals(this.originalTimestamp, brigadeGateway.originalTimestamp) &&
        Objects.equals(this.ownerMissionId, brigadeGateway.ownerMissionId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(deletedInMission, originalTimestamp, ownerMissionId);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class BrigadeGatewayDto {\n");
    
    sb.append("    deletedInMission: ").append(toIndentedString(deletedInMission)).append("\n");
    sb.append("    originalTimestamp: ").append(toIndentedString(originalTimestamp)).append("\n");
    // The nested id is printed through its own toString, and any line breaks in that text are
    // indented one level deeper.
    sb.append("    ownerMissionId: ").append(toIndentedString(ownerMissionId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}

/*
 * Links a fire plan entry to a fire mission through the mission's UUID, which validation requires,
 * and an optional version number. Jackson maps both through the accessors under the names
 * fireMissionId and fireMissionVersion, and unknown keys in incoming JSON are ignored. equals and
 * hashCode both use the two fields, so two entries naming the same mission match only if their
 * versions also match; two null versions count as equal.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonTypeName("FirePlanFireMissionDto_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class FirePlanFireMissionDtoAllOfDto   {
  
  @Valid
  private UUID fireMissionId;

  /**
   * Boxed so that an absent version stays null. Unlike the id, no getter constraint requires it.
   */
  @Valid
  private Long fireMissionVersion;

  public FirePlanFireMissionDtoAllOfDto fireMissionId(UUID fireMissionId) {
    this.fireMissionId = fireMissionId;
    return this;
  }

  /**
   * Get fireMissionId
   * @return fireMissionId
  */
  @NotNull
  @JsonProperty("fireMissionId")
  public UUID getFireMissionId() {
    // The @NotNull above makes a missing or null fireMissionId a validation error.
    return fireMissionId;
  }

  @JsonProperty("fireMissionId")
  public void setFireMissionId(UUID fireMissionId) {
    this.fireMissionId = fireMissionId;
  }

  public FirePlanFireMissionDtoAllOfDto fireMissionVersion(Long fireMissionVersion) {
    this.fireMissionVersion = fireMissionVersion;
    return this;
  }

  /**
   * Get fireMissionVersion
   * @return fireMissionVersion
  */
  
  @JsonProperty("fireMissionVersion")
  public Long getFireMissionVersion() {
    return fireMissionVersion;
  }

  @JsonProperty("fireMissionVersion")
  public void setFireMissionVersion(Long fireMissionVersion) {
    this.fireMissionVersion = fireMissionVersion;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FirePlanFireMissionDtoAllOfDto firePlanFireMissionDtoAllOf = (FirePlanFireMissionDtoAllOfDto) o;
    // Both fields must match, so the same id paired with versions 1 and 2 gives unequal instances.
    return Objects.equals(this.fireMissionId, firePlanFireMissionDtoAllOf.fireMissionId) &&
        Objects.equals(this.fireMissionVersion, firePlanFireMissionDtoAllOf.fireMissionVersion);
  }

  @Override
  public int hashCode() {
    return Objects.hash(fireMissionId, fireMissionVersion);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FirePlanFireMissionDtoAllOfDto {\n");
    
    sb.append("    fireMissionId: ").append(toIndentedString(fireMissionId)).append("\n");
    sb.append("    fireMissionVersion: ").append(toIndentedString(fireMissionVersion)).append("\n");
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

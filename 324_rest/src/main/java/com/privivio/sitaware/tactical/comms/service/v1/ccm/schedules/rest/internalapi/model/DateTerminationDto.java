/*
 * Carries a schedule's end time as an OffsetDateTime under the JSON property "lastScheduledTime",
 * as the subtype of ScheduleTerminationDto named "DateTermination". equals, hashCode and toString
 * combine this field with the parent's results, so both parts must match for two terminations to
 * be equal.
 */
package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A schedule that ends at a given time.
 */
@JsonTypeName("DateTermination")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class DateTerminationDto extends ScheduleTerminationDto {

  @Valid
  private OffsetDateTime lastScheduledTime;

  public DateTerminationDto lastScheduledTime(OffsetDateTime lastScheduledTime) {
    this.lastScheduledTime = lastScheduledTime;
    return this;
  }

  @JsonProperty("lastScheduledTime")
  public OffsetDateTime getLastScheduledTime() {
    return lastScheduledTime;
  }

  @JsonProperty("lastScheduledTime")
  public void setLastScheduledTime(OffsetDateTime lastScheduledTime) {
    this.lastScheduledTime = lastScheduledTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DateTerminationDto dateTermination = (DateTerminationDto) o;
    // OffsetDateTime.equals compares local time and offset, so 10:00Z and 12:00+02:00, the same
    // instant, make two terminations unequal.
    return Objects.equals(this.lastScheduledTime, dateTermination.lastScheduledTime) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(lastScheduledTime, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DateTerminationDto {\n");
    // The parent's multi-line text is indented four spaces so its lines nest inside this class
    // block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    lastScheduledTime: ").append(toIndentedString(lastScheduledTime)).append("\n");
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

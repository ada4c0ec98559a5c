/*
 * Holds one schedule as it crosses the REST interface in JSON: its id, the recipient, the data
 * selection, the next time to run, how it ends, and the gap between runs as a count plus a unit of
 * minutes, hours or days. The recipient, selection and termination are themselves DTOs. The
 * termination is read as whichever subtype its "terminationType" property names. Every field
 * starts null and is filled through the chained methods or the annotated setters Jackson calls.
 * Equality, hashing and text cover all seven fields and delegate to the nested DTOs' own methods.
 */
package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.time.OffsetDateTime;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;

/**
 * A schedule: what data to send to which recipient, when, how often and until when.
 */
@JsonTypeName("Schedule")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ScheduleDto {

  // The wire labels are "Minutes", "Hours" and "Days". Jackson writes a label through toString and
  // reads it through fromValue.
  public enum DelayIntervalUnitEnum {
    MINUTES(String.valueOf("Minutes")),

    HOURS(String.valueOf("Hours")),

    DAYS(String.valueOf("Days"));

    private String value;

    DelayIntervalUnitEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    public static DelayIntervalUnitEnum fromString(String s) {
      for (DelayIntervalUnitEnum b : DelayIntervalUnitEnum.values()) {
        if (java.util.Objects.toString(b.value).equals(s)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected string value '" + s + "'");
    }

    /**
     * Case-sensitive: "Hours" gives HOURS, while "hours" or null throws, which makes reading the
     * JSON fail.
     */
    @JsonCreator
    public static DelayIntervalUnitEnum fromValue(String value) {
      for (DelayIntervalUnitEnum b : DelayIntervalUnitEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // May be null; the converter test sends a schedule with no id.
  @Valid
  private UUID schedulesId;

  @Valid
  private RecipientIdDto recipient;

  @Valid
  private DataSelectionDto dataSelection;

  // A date-time with offset. The converter test checks that it comes back as the same
  // epoch-millisecond value the domain schedule holds.
  @Valid
  private OffsetDateTime nextScheduledTime;

  // Declared as the base type. Jackson creates the date or iterations subtype from the
  // "terminationType" property, and equals also compares the concrete subtype.
  @Valid
  private ScheduleTerminationDto scheduleTermination;

  // Counted in delayIntervalUnit rather than milliseconds. The converter test sends two hours'
  // worth of milliseconds with Hours and gets them back whole, while a minute and a half comes
  // back as one minute.
  @Valid
  private Integer delayInterval;

  @Valid
  private DelayIntervalUnitEnum delayIntervalUnit;

  public ScheduleDto schedulesId(UUID schedulesId) {
    this.schedulesId = schedulesId;
    return this;
  }

  @JsonProperty("schedulesId")
  public UUID getSchedulesId() {
    return schedulesId;
  }

  @JsonProperty("schedulesId")
  public void setSchedulesId(UUID schedulesId) {
    this.schedulesId = schedulesId;
  }

  public ScheduleDto recipient(RecipientIdDto recipient) {
    this.recipient = recipient;
    return this;
  }

  @JsonProperty("recipient")
  public RecipientIdDto getRecipient() {
    return recipient;
  }

  @JsonProperty("recipient")
  public void setRecipient(RecipientIdDto recipient) {
    this.recipient = recipient;
  }

  public ScheduleDto dataSelection(DataSelectionDto dataSelection) {
    this.dataSelection = dataSelection;
    return this;
  }

  @JsonProperty("dataSelection")
  public DataSelectionDto getDataSelection() {
    return dataSelection;
  }

  @JsonProperty("dataSelection")
  public void setDataSelection(DataSelectionDto dataSelection) {
    this.dataSelection = dataSelection;
  }

  public ScheduleDto nextScheduledTime(OffsetDateTime nextScheduledTime) {
    this.nextScheduledTime = nextScheduledTime;
    return this;
  }

  @JsonProperty("nextScheduledTime")
  public OffsetDateTime getNextScheduledTime() {
    return nextScheduledTime;
  }

  @JsonProperty("nextScheduledTime")
  public void setNextScheduledTime(OffsetDateTime nextScheduledTime) {
    this.nextScheduledTime = nextScheduledTime;
  }

  public ScheduleDto scheduleTermination(ScheduleTerminationDto scheduleTermination) {
    this.scheduleTermination = scheduleTermination;
    return this;
  }

  @JsonProperty("scheduleTermination")
  public ScheduleTerminationDto getScheduleTermination() {
    return scheduleTermination;
  }

  @JsonProperty("scheduleTermination")
  public void setScheduleTermination(ScheduleTerminationDto scheduleTermination) {
    this.scheduleTermination = scheduleTermination;
  }

  public ScheduleDto delayInterval(Integer delayInterval) {
    this.delayInterval = delayInterval;
    return this;
  }

  @JsonProperty("delayInterval")
  public Integer getDelayInterval() {
    return delayInterval;
  }

  @JsonProperty("delayInterval")
  public void setDelayInterval(Integer delayInterval) {
    this.delayInterval = delayInterval;
  }

  public ScheduleDto delayIntervalUnit(DelayIntervalUnitEnum delayIntervalUnit) {
    this.delayIntervalUnit = delayIntervalUnit;
    return this;
  }

  @JsonProperty("delayIntervalUnit")
  public DelayIntervalUnitEnum getDelayIntervalUnit() {
    return delayIntervalUnit;
  }

  @JsonProperty("delayIntervalUnit")
  public void setDelayIntervalUnit(DelayIntervalUnitEnum delayIntervalUnit) {
    this.delayIntervalUnit = delayIntervalUnit;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass makes a subclass instance unequal to a ScheduleDto even when all fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScheduleDto schedule = (ScheduleDto) o;
    return Objects.equals(this.schedulesId, schedule.schedulesId) &&
        Objects.equals(this.recipient, schedule.recipient) &&
        Objects.equals(this.dataSelection, schedule.dataSelection) &&
        Objects.equals(this.nextScheduledTime, schedule.nextScheduledTime) &&
        Objects.equals(this.scheduleTermination, schedule.scheduleTermination) &&
        Objects.equals(this.delayInterval, schedule.delayInterval) &&
        Objects.equals(this.delayIntervalUnit, schedule.delayIntervalUnit);
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields as equals, so equal schedules hash alike; a change to either
    // method has to be mirrored in the other.
    return Objects.hash(schedulesId, recipient, dataSelection, nextScheduledTime, scheduleTermination, delayInterval, delayIntervalUnit);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ScheduleDto {\n");
    sb.append("    schedulesId: ").append(toIndentedString(schedulesId)).append("\n");
    sb.append("    recipient: ").append(toIndentedString(recipient)).append("\n");
    sb.append("    dataSelection: ").append(toIndentedString(dataSelection)).append("\n");
    sb.append("    nextScheduledTime: ").append(toIndentedString(nextScheduledTime)).append("\n");
    sb.append("    scheduleTermination: ").append(toIndentedString(scheduleTermination)).append("\n");
    sb.append("    delayInterval: ").append(toIndentedString(delayInterval)).append("\n");
    sb.append("    delayIntervalUnit: ").append(toIndentedString(delayIntervalUnit)).append("\n");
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
    // Nested DTOs print over several lines, and indenting them keeps the recipient or termination
    // block inside this one.
    return o.toString().replace("\n", "\n    ");
  }
}

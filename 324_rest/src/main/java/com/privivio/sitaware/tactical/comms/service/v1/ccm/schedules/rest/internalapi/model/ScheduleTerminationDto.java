/*
 * Is the polymorphic base for how a schedule ends. Jackson reads the "terminationType" property to
 * pick the subtype. Because visible is set, the property is also offered to the chosen subtype,
 * which skips it as an unknown property. The base has no fields of its own, so its equality and
 * hash depend only on the class.
 */
package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

/**
 * When a schedule ends; "terminationType" selects a date or a number of iterations.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "terminationType",
    visible = true
)
@JsonSubTypes({
  // "DateTermination" maps to DateTerminationDto and "IterationsTermination" to
  // IterationsTerminationDto; with Jackson's defaults, any other name fails to read.
  @JsonSubTypes.Type(value = DateTerminationDto.class, name = "DateTermination"),
  @JsonSubTypes.Type(value = IterationsTerminationDto.class, name = "IterationsTermination")
})
@JsonTypeName("ScheduleTermination")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ScheduleTerminationDto {

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The class matches and there are no fields, so any two plain ScheduleTerminationDto objects
    // are equal.
    return true;
  }

  @Override
  public int hashCode() {
    // Objects.hash with no arguments always returns 1.
    return Objects.hash();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ScheduleTerminationDto {\n");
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

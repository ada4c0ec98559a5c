/*
 * Pairs a unit name with a free-text assignment string as a JSON object, each field having a
 * chaining setter plus a getter and setter bound to the JSON property of the same name. The
 * assignment is kept as one opaque string: nothing here parses it into grid cells or checks it
 * against the unit name. Equality and hashing use both fields in declaration order, and unknown
 * JSON properties are ignored when reading.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A unit and the grid cells assigned to it.
 */
@JsonTypeName("FourWhiskeyGridAssignmentPair")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class FourWhiskeyGridAssignmentPairDto {

  @Valid
  private String unitName;

  // Null when the JSON omits it. An empty string is stored as given and does not equal null.
  @Valid
  private String assignment;

  public FourWhiskeyGridAssignmentPairDto unitName(String unitName) {
    this.unitName = unitName;
    return this;
  }

  @JsonProperty("unitName")
  public String getUnitName() {
    return unitName;
  }

  @JsonProperty("unitName")
  public void setUnitName(String unitName) {
    this.unitName = unitName;
  }

  public FourWhiskeyGridAssignmentPairDto assignment(String assignment) {
    this.assignment = assignment;
    return this;
  }

  @JsonProperty("assignment")
  public String getAssignment() {
    return assignment;
  }

  @JsonProperty("assignment")
  public void setAssignment(String assignment) {
    this.assignment = assignment;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FourWhiskeyGridAssignmentPairDto fourWhiskeyGridAssignmentPair = (FourWhiskeyGridAssignmentPairDto) o;
    // Two pairs match only when both strings match by content, so duplicate pairs in a collection
    // are found by value, not by identity.
    return Objects.equals(this.unitName, fourWhiskeyGridAssignmentPair.unitName) &&
        Objects.equals(this.assignment, fourWhiskeyGridAssignmentPair.assignment);
  }

  @Override
  public int hashCode() {
    return Objects.hash(unitName, assignment);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FourWhiskeyGridAssignmentPairDto {\n");
    sb.append("    unitName: ").append(toIndentedString(unitName)).append("\n");
    sb.append("    assignment: ").append(toIndentedString(assignment)).append("\n");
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

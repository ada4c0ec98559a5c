/*
 * Wraps the ordered list of RangeDto entries that make up a circular range fan, read and written
 * by Jackson under the range property.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A circular range fan.
 */
@JsonTypeName("RangeFanCircular")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class RangeFanCircularDto {

  // Kept by reference, not copied, and null when the JSON has no range property; an empty list and
  // null are different values for equals.
  @Valid
  private List<RangeDto> range;

  public RangeFanCircularDto range(List<RangeDto> range) {
    this.range = range;
    return this;
  }

  @JsonProperty("range")
  public List<RangeDto> getRange() {
    return range;
  }

  @JsonProperty("range")
  public void setRange(List<RangeDto> range) {
    this.range = range;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RangeFanCircularDto rangeFanCircular = (RangeFanCircularDto) o;
    // List.equals compares element by element in order, so the same ranges in a different order
    // make two fans unequal.
    return Objects.equals(this.range, rangeFanCircular.range);
  }

  @Override
  public int hashCode() {
    return Objects.hash(range);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RangeFanCircularDto {\n");
    // Each RangeDto prints on several lines; toIndentedString shifts those lines so they nest
    // under range.
    sb.append("    range: ").append(toIndentedString(range)).append("\n");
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

/*
 * Describes one arc as a nested range plus a start and end azimuth, bound to JSON by Jackson and
 * compared and printed field by field. Values are stored exactly as given; nothing here computes
 * the arc or adjusts the angles.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("RangeArc")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class RangeArcDto {

  // Nested object, so @Valid cascades bean validation into the range's own constraints.
  @Valid
  private RangeDto range;

  @Valid
  private Double startAzimuth;

  @Valid
  private Double endAzimuth;

  public RangeArcDto range(RangeDto range) {
    this.range = range;
    return this;
  }

  /**
   * Get range
   * @return range
  */

  @JsonProperty("range")
  public RangeDto getRange() {
    return range;
  }

  @JsonProperty("range")
  public void setRange(RangeDto range) {
    this.range = range;
  }

  // Returns this for chaining, as in new RangeArcDto().startAzimuth(350.0).endAzimuth(10.0). The
  // pair is kept as given, with no reordering and no wrapping at 360.
  public RangeArcDto startAzimuth(Double startAzimuth) {
    this.startAzimuth = startAzimuth;
    return this;
  }

  /**
   * Azimuth from northing, clockwise, in degrees. First azimuth of the arc.
   * @return startAzimuth
  */

  @JsonProperty("startAzimuth")
  public Double getStartAzimuth() {
    return startAzimuth;
  }

  @JsonProperty("startAzimuth")
  public void setStartAzimuth(Double startAzimuth) {
    this.startAzimuth = startAzimuth;
  }

  public RangeArcDto endAzimuth(Double endAzimuth) {
    this.endAzimuth = endAzimuth;
    return this;
  }

  /**
   * Azimuth from northing, clockwise, in degrees. Second azimuth of the arc.
   * @return endAzimuth
  */

  @JsonProperty("endAzimuth")
  public Double getEndAzimuth() {
    return endAzimuth;
  }

  @JsonProperty("endAzimuth")
  public void setEndAzimuth(Double endAzimuth) {
    this.endAzimuth = endAzimuth;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RangeArcDto rangeArc = (RangeArcDto) o;
    // The order of the azimuths matters: start 350 and end 10 does not equal start 10 and end 350.
    // Double.equals also treats 0.0 and -0.0 as different.
    return Objects.equals(this.range, rangeArc.range) &&
        Objects.equals(this.startAzimuth, rangeArc.startAzimuth) &&
        Objects.equals(this.endAzimuth, rangeArc.endAzimuth);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, keeping equal arcs' hashes equal.
    return Objects.hash(range, startAzimuth, endAzimuth);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RangeArcDto {\n");
    // The nested range output is indented by toIndentedString so its lines stay inside this block.
    sb.append("    range: ").append(toIndentedString(range)).append("\n");
    sb.append("    startAzimuth: ").append(toIndentedString(startAzimuth)).append("\n");
    sb.append("    endAzimuth: ").append(toIndentedString(endAzimuth)).append("\n");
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

/*
 * Extends PointDto with the width, length and attitude of a rectangular target, so a target is a
 * point plus its rectangle's size and orientation. Jackson reads and writes all of them as one
 * flat object typed RectangularTarget. equals, hashCode and toString add these three values to
 * PointDto's, which in turn add LocationDto's, so comparison and printing run through three
 * levels.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A point target with the width, length and attitude of its rectangle.
 */
@JsonTypeName("RectangularTarget")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class RectangularTargetDto extends PointDto {

  @Valid
  private Double width;

  @Valid
  private Double length;

  // Boxed Double with no unit or range enforced here; null when the JSON omits it.
  @Valid
  private Double attitude;

  public RectangularTargetDto width(Double width) {
    this.width = width;
    return this;
  }

  @JsonProperty("width")
  public Double getWidth() {
    return width;
  }

  @JsonProperty("width")
  public void setWidth(Double width) {
    this.width = width;
  }

  public RectangularTargetDto length(Double length) {
    this.length = length;
    return this;
  }

  @JsonProperty("length")
  public Double getLength() {
    return length;
  }

  @JsonProperty("length")
  public void setLength(Double length) {
    this.length = length;
  }

  public RectangularTargetDto attitude(Double attitude) {
    this.attitude = attitude;
    return this;
  }

  @JsonProperty("attitude")
  public Double getAttitude() {
    return attitude;
  }

  @JsonProperty("attitude")
  public void setAttitude(Double attitude) {
    this.attitude = attitude;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because of the getClass() test, a RectangularTargetDto never equals a PointDto with the same
    // location, and PointDto's own equals rejects the reverse comparison too.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RectangularTargetDto rectangularTarget = (RectangularTargetDto) o;
    return Objects.equals(this.width, rectangularTarget.width) &&
        Objects.equals(this.length, rectangularTarget.length) &&
        Objects.equals(this.attitude, rectangularTarget.attitude) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(width, length, attitude, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RectangularTargetDto {\n");
    // super.toString() yields PointDto's whole block, which itself holds LocationDto's, so the
    // output nests two levels deep.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    width: ").append(toIndentedString(width)).append("\n");
    sb.append("    length: ").append(toIndentedString(length)).append("\n");
    sb.append("    attitude: ").append(toIndentedString(attitude)).append("\n");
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

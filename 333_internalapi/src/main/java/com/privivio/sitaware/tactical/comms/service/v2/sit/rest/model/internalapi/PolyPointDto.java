/*
 * Represents a multi-point location as a LocationDto extended with one ArrayOfPointsDto, mapped to
 * JSON under points and carrying the Jackson type name PolyPoint.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A location made of several points.
 */
@JsonTypeName("PolyPoint")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class PolyPointDto extends LocationDto {

  @Valid
  private ArrayOfPointsDto points;

  // Stores the given reference and returns this, so a call can chain, e.g. new
  // PolyPointDto().points(pts).
  public PolyPointDto points(ArrayOfPointsDto points) {
    this.points = points;
    return this;
  }

  @JsonProperty("points")
  public ArrayOfPointsDto getPoints() {
    return points;
  }

  @JsonProperty("points")
  public void setPoints(ArrayOfPointsDto points) {
    this.points = points;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PolyPointDto polyPoint = (PolyPointDto) o;
    // Points are compared by their own equals; a null points field equals only another null.
    return Objects.equals(this.points, polyPoint.points) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Includes the parent's hash so it matches equals, which also checks the parent.
    return Objects.hash(points, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PolyPointDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    points: ").append(toIndentedString(points)).append("\n");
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

/*
 * Wraps an ordered list of route points under a single points property, so JSON carries {"points":
 * [...]} rather than a bare array. Equality, hashing and text output all come from that one list.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A list of route points.
 */
@JsonTypeName("ArrayOfRoutePoint")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ArrayOfRoutePointDto {

  // Order is significant: equals compares elements position by position, so reversing a route
  // yields an unequal object. The list reference is kept as given and may be null.
  @Valid
  private List<RoutePointDto> points;

  public ArrayOfRoutePointDto points(List<RoutePointDto> points) {
    this.points = points;
    return this;
  }

  @JsonProperty("points")
  public List<RoutePointDto> getPoints() {
    return points;
  }

  @JsonProperty("points")
  public void setPoints(List<RoutePointDto> points) {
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
    ArrayOfRoutePointDto arrayOfRoutePoint = (ArrayOfRoutePointDto) o;
    return Objects.equals(this.points, arrayOfRoutePoint.points);
  }

  @Override
  public int hashCode() {
    return Objects.hash(points);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ArrayOfRoutePointDto {\n");
    // Each route point's own text is nested here, and toIndentedString shifts its inner lines four
    // spaces so the block aligns under points.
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

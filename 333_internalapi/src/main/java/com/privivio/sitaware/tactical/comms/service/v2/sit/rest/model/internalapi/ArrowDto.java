/*
 * Describes an arrow as a path of points plus a separate arrowhead point, layered on the location
 * type it extends and mapped to JSON through Jackson. Equality, hashing and the debug text combine
 * both fields with the parent's results, so a change in any of them makes two arrows differ.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * An arrow along a list of points.
 */
@JsonTypeName("Arrow")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ArrowDto extends LocationDto {

  // Stored apart from the path list and never derived from it here; either field may be null.
  @Valid
  private PointDto arrowhead;

  @Valid
  private ArrayOfPointsDto points;

  public ArrowDto arrowhead(PointDto arrowhead) {
    this.arrowhead = arrowhead;
    return this;
  }

  @JsonProperty("arrowhead")
  public PointDto getArrowhead() {
    return arrowhead;
  }

  @JsonProperty("arrowhead")
  public void setArrowhead(PointDto arrowhead) {
    this.arrowhead = arrowhead;
  }

  public ArrowDto points(ArrayOfPointsDto points) {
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
    ArrowDto arrow = (ArrowDto) o;
    // The && chain stops at the first mismatch, so super.equals only runs once arrowhead and
    // points both match.
    return Objects.equals(this.arrowhead, arrow.arrowhead) &&
        Objects.equals(this.points, arrow.points) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Including super.hashCode keeps the hash consistent with equals, which also requires the
    // parent's fields to match.
    return Objects.hash(arrowhead, points, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ArrowDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    arrowhead: ").append(toIndentedString(arrowhead)).append("\n");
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

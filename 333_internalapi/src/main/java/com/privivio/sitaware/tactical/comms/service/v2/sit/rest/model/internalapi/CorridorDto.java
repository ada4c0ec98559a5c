/*
 * Adds a point sequence and a width to the LocationDto base; both are nullable and mapped by
 * Jackson to points and corridorWidth. The points come as a single ArrayOfPointsDto value rather
 * than a Java list, so comparing and printing them rests on that type's own equals and toString.
 * Two corridors match only when class, points, width and inherited state all match.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A corridor of a given width along a list of points.
 */
@JsonTypeName("Corridor")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class CorridorDto extends LocationDto {

  @Valid
  private ArrayOfPointsDto points;

  // Nullable Double with no sign or range check here, so a zero or negative width is stored as
  // given.
  @Valid
  private Double corridorWidth;

  public CorridorDto points(ArrayOfPointsDto points) {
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

  public CorridorDto corridorWidth(Double corridorWidth) {
    this.corridorWidth = corridorWidth;
    return this;
  }

  @JsonProperty("corridorWidth")
  public Double getCorridorWidth() {
    return corridorWidth;
  }

  @JsonProperty("corridorWidth")
  public void setCorridorWidth(Double corridorWidth) {
    this.corridorWidth = corridorWidth;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CorridorDto corridor = (CorridorDto) o;
    // The width compares with Double.equals, so 0.0 and -0.0 differ while two NaN widths are
    // equal.
    return Objects.equals(this.points, corridor.points) &&
        Objects.equals(this.corridorWidth, corridor.corridorWidth) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Combines points, width and the superclass hash, the same three parts that equals checks.
    return Objects.hash(points, corridorWidth, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CorridorDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    points: ").append(toIndentedString(points)).append("\n");
    sb.append("    corridorWidth: ").append(toIndentedString(corridorWidth)).append("\n");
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

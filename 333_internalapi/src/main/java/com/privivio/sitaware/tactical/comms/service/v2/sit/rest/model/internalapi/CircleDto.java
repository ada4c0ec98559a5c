/*
 * Adds a center point and a perimeter point to the LocationDto base; both are nullable and mapped
 * by Jackson to centerPoint and perimeterPoint. No radius is stored, so the shape is carried only
 * by the two points. equals and hashCode combine the two points with the superclass result, and
 * toString nests the superclass text first.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A circle given by its center and a point on its perimeter.
 */
@JsonTypeName("Circle")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class CircleDto extends LocationDto {

  @Valid
  private PointDto centerPoint;

  @Valid
  private PointDto perimeterPoint;

  // Assigns the center and returns this, so a circle can be built as new
  // CircleDto().centerPoint(c).perimeterPoint(p).
  public CircleDto centerPoint(PointDto centerPoint) {
    this.centerPoint = centerPoint;
    return this;
  }

  @JsonProperty("centerPoint")
  public PointDto getCenterPoint() {
    return centerPoint;
  }

  @JsonProperty("centerPoint")
  public void setCenterPoint(PointDto centerPoint) {
    this.centerPoint = centerPoint;
  }

  public CircleDto perimeterPoint(PointDto perimeterPoint) {
    this.perimeterPoint = perimeterPoint;
    return this;
  }

  @JsonProperty("perimeterPoint")
  public PointDto getPerimeterPoint() {
    return perimeterPoint;
  }

  @JsonProperty("perimeterPoint")
  public void setPerimeterPoint(PointDto perimeterPoint) {
    this.perimeterPoint = perimeterPoint;
  }

  // Returns false for any object whose class is not exactly CircleDto. Once the class matches, the
  // two points are compared before the inherited state.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CircleDto circle = (CircleDto) o;
    return Objects.equals(this.centerPoint, circle.centerPoint) &&
        Objects.equals(this.perimeterPoint, circle.perimeterPoint) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(centerPoint, perimeterPoint, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CircleDto {\n");
    // The four leading spaces plus toIndentedString indent every line of the superclass text
    // alike: "a\nb" ends up as "    a" and "    b".
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    centerPoint: ").append(toIndentedString(centerPoint)).append("\n");
    sb.append("    perimeterPoint: ").append(toIndentedString(perimeterPoint)).append("\n");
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

/*
 * Describes a rectangle by a start point, an end point and a corridor width on top of the
 * LocationDto fields, as a Jackson bean typed Rectangle. Both ends are full PointDto objects, so
 * each carries its own altitude, coordinates and inherited location fields. equals, hashCode and
 * toString combine these three fields with the parent's results.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A rectangle along the line from start to end point.
 */
@JsonTypeName("Rectangle")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class RectangleDto extends LocationDto {

  @Valid
  private PointDto startPoint;

  // The JSON name is endpoint in all lower case while the other end is startPoint; with Jackson's
  // default case-sensitive matching, a property written endPoint counts as unknown and is skipped
  // without error.
  @Valid
  private PointDto endpoint;

  // Boxed Double, null when absent; the width is stored as given with no check that it is
  // positive.
  @Valid
  private Double corridorWidth;

  public RectangleDto startPoint(PointDto startPoint) {
    this.startPoint = startPoint;
    return this;
  }

  @JsonProperty("startPoint")
  public PointDto getStartPoint() {
    return startPoint;
  }

  @JsonProperty("startPoint")
  public void setStartPoint(PointDto startPoint) {
    this.startPoint = startPoint;
  }

  public RectangleDto endpoint(PointDto endpoint) {
    this.endpoint = endpoint;
    return this;
  }

  @JsonProperty("endpoint")
  public PointDto getEndpoint() {
    return endpoint;
  }

  @JsonProperty("endpoint")
  public void setEndpoint(PointDto endpoint) {
    this.endpoint = endpoint;
  }

  public RectangleDto corridorWidth(Double corridorWidth) {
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
    RectangleDto rectangle = (RectangleDto) o;
    // Compares both ends through PointDto.equals, which recurses into their parent fields, then
    // the width, then this object's parent fields.
    return Objects.equals(this.startPoint, rectangle.startPoint) &&
        Objects.equals(this.endpoint, rectangle.endpoint) &&
        Objects.equals(this.corridorWidth, rectangle.corridorWidth) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(startPoint, endpoint, corridorWidth, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RectangleDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    startPoint: ").append(toIndentedString(startPoint)).append("\n");
    sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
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

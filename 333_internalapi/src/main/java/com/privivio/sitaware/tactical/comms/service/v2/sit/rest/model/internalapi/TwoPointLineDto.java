/*
 * Describes a straight line between a start point and an end point on top of LocationDto's data,
 * under the JSON type name "TwoPointLine". It has the same start and end fields as the arrow and
 * corridor DTOs but none of their extras, and its equals, hashCode and toString cover just those
 * two points plus the superclass.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A line between two points.
 */
@JsonTypeName("TwoPointLine")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class TwoPointLineDto extends LocationDto {

  @Valid
  private PointDto startPoint;

  // Mapped to JSON as "endpoint", not "endPoint", by the annotations on its accessors.
  @Valid
  private PointDto endpoint;

  public TwoPointLineDto startPoint(PointDto startPoint) {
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

  public TwoPointLineDto endpoint(PointDto endpoint) {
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TwoPointLineDto twoPointLine = (TwoPointLineDto) o;
    // A line from A to B is not equal to one from B to A, because start and end are compared by
    // position.
    return Objects.equals(this.startPoint, twoPointLine.startPoint) &&
        Objects.equals(this.endpoint, twoPointLine.endpoint) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(startPoint, endpoint, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TwoPointLineDto {\n");
    // Superclass output comes first, indented as a nested block under this class's header.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    startPoint: ").append(toIndentedString(startPoint)).append("\n");
    sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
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

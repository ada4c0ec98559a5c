/*
 * Wraps a list of points in an object whose single property is named point, so JSON carries
 * {"point": [...]}. The singular name has to stay as it is to keep that shape. Equality, hashing
 * and text output delegate to the list.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A list of points.
 */
@JsonTypeName("ArrayOfPoints")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ArrayOfPointsDto {

  @Valid
  private List<PointDto> point;

  // Keeps the caller's list reference, so points added to that list afterwards appear in this
  // wrapper too.
  public ArrayOfPointsDto point(List<PointDto> point) {
    this.point = point;
    return this;
  }

  @JsonProperty("point")
  public List<PointDto> getPoint() {
    return point;
  }

  @JsonProperty("point")
  public void setPoint(List<PointDto> point) {
    this.point = point;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ArrayOfPointsDto arrayOfPoints = (ArrayOfPointsDto) o;
    return Objects.equals(this.point, arrayOfPoints.point);
  }

  @Override
  public int hashCode() {
    // With a null list the hash is 31, since Objects.hash starts at 1, multiplies by 31, then adds
    // 0 for the null.
    return Objects.hash(point);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ArrayOfPointsDto {\n");
    sb.append("    point: ").append(toIndentedString(point)).append("\n");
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

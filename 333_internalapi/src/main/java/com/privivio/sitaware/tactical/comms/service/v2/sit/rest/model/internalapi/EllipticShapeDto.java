/*
 * Describes an elliptic location with three nullable PointDto values on top of the LocationDto
 * base, mapped by Jackson to center, semiMajor and semiMinor. No lengths or angles are stored;
 * only the three points are kept. EllipseDto extends this class, and since each equals checks
 * getClass, instances of the two classes never compare equal. equals, hashCode and toString each
 * cover the three points plus the inherited state.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * An ellipse given by its center and the ends of its semi axes.
 */
@JsonTypeName("EllipticShape")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class EllipticShapeDto extends LocationDto {

  @Valid
  private PointDto center;

  @Valid
  private PointDto semiMajor;

  @Valid
  private PointDto semiMinor;

  // Assigns the center and returns this, so all three points can be set in one chain.
  public EllipticShapeDto center(PointDto center) {
    this.center = center;
    return this;
  }

  @JsonProperty("center")
  public PointDto getCenter() {
    return center;
  }

  @JsonProperty("center")
  public void setCenter(PointDto center) {
    this.center = center;
  }

  public EllipticShapeDto semiMajor(PointDto semiMajor) {
    this.semiMajor = semiMajor;
    return this;
  }

  @JsonProperty("semiMajor")
  public PointDto getSemiMajor() {
    return semiMajor;
  }

  @JsonProperty("semiMajor")
  public void setSemiMajor(PointDto semiMajor) {
    this.semiMajor = semiMajor;
  }

  public EllipticShapeDto semiMinor(PointDto semiMinor) {
    this.semiMinor = semiMinor;
    return this;
  }

  @JsonProperty("semiMinor")
  public PointDto getSemiMinor() {
    return semiMinor;
  }

  @JsonProperty("semiMinor")
  public void setSemiMinor(PointDto semiMinor) {
    this.semiMinor = semiMinor;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EllipticShapeDto ellipticShape = (EllipticShapeDto) o;
    // The points compare by PointDto.equals in the order center, semiMajor, semiMinor, and
    // super.equals runs only when all three match; swapping the two axis points makes the shapes
    // unequal.
    return Objects.equals(this.center, ellipticShape.center) &&
        Objects.equals(this.semiMajor, ellipticShape.semiMajor) &&
        Objects.equals(this.semiMinor, ellipticShape.semiMinor) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Mixes the three points with the superclass hash, the same parts that equals compares.
    return Objects.hash(center, semiMajor, semiMinor, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EllipticShapeDto {\n");
    // The superclass text comes first, indented as one block, before the three points.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    center: ").append(toIndentedString(center)).append("\n");
    sb.append("    semiMajor: ").append(toIndentedString(semiMajor)).append("\n");
    sb.append("    semiMinor: ").append(toIndentedString(semiMinor)).append("\n");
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

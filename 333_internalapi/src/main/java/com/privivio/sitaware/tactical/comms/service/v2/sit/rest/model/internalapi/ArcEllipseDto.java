/*
 * Adds a start and an end bearing to the ellipse shape it extends, describing the arc between
 * them, and maps both to JSON through Jackson. Its equals, hashCode and toString each combine the
 * two bearings with the parent type's result, so the parent's fields count as well.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * An arc of an ellipse between two bearings.
 */
@JsonTypeName("ArcEllipse")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ArcEllipseDto extends EllipticShapeDto {

  // No range, unit or direction is enforced on either bearing; both are stored as given and may be
  // null.
  @Valid
  private Double startBearing;

  @Valid
  private Double endBearing;

  public ArcEllipseDto startBearing(Double startBearing) {
    this.startBearing = startBearing;
    return this;
  }

  @JsonProperty("startBearing")
  public Double getStartBearing() {
    return startBearing;
  }

  @JsonProperty("startBearing")
  public void setStartBearing(Double startBearing) {
    this.startBearing = startBearing;
  }

  public ArcEllipseDto endBearing(Double endBearing) {
    this.endBearing = endBearing;
    return this;
  }

  @JsonProperty("endBearing")
  public Double getEndBearing() {
    return endBearing;
  }

  @JsonProperty("endBearing")
  public void setEndBearing(Double endBearing) {
    this.endBearing = endBearing;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ArcEllipseDto arcEllipse = (ArcEllipseDto) o;
    // Because getClass must match exactly, an arc never equals a plain instance of the parent
    // shape, even when every parent field agrees.
    return Objects.equals(this.startBearing, arcEllipse.startBearing) &&
        Objects.equals(this.endBearing, arcEllipse.endBearing) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(startBearing, endBearing, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ArcEllipseDto {\n");
    // The parent's multi-line text is nested here, and toIndentedString pushes each of its later
    // lines four more spaces to the right so it reads as a block inside this one.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    startBearing: ").append(toIndentedString(startBearing)).append("\n");
    sb.append("    endBearing: ").append(toIndentedString(endBearing)).append("\n");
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

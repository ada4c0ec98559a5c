/*
 * Holds two nullable Double values, startBearing and endBearing, which Jackson reads and writes
 * under those JSON property names through the annotated getters and setters. When reading, unknown
 * JSON properties and one named dummy are skipped instead of causing a failure. Both getters carry
 * @NotNull, so Bean Validation rejects an instance whose bearing is still null, but only when a
 * validator is actually run; construction and the setters accept null. The fluent methods return
 * this so calls can be chained, and equals, hashCode and toString all use the same two fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonTypeName("ArcEllipse_allOf")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class ArcEllipseAllOfDto   {
  private @Valid Double startBearing;

  private @Valid Double endBearing;

  public ArcEllipseAllOfDto startBearing(Double startBearing) {
    this.startBearing = startBearing;
    return this;
  }

  // Only null is checked here; no range is enforced, so any Double passes validation, including
  // negative values or NaN.
  @JsonProperty("startBearing")
  @NotNull
  public Double getStartBearing() {
    return startBearing;
  }

  @JsonProperty("startBearing")
  public void setStartBearing(Double startBearing) {
    this.startBearing = startBearing;
  }

  public ArcEllipseAllOfDto endBearing(Double endBearing) {
    this.endBearing = endBearing;
    return this;
  }

  @JsonProperty("endBearing")
  @NotNull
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
    ArcEllipseAllOfDto arcEllipseAllOf = (ArcEllipseAllOfDto) o;
    return Objects.equals(this.startBearing, arcEllipseAllOf.startBearing) &&
        Objects.equals(this.endBearing, arcEllipseAllOf.endBearing);
  }

  @Override
  public int hashCode() {
    return Objects.hash(startBearing, endBearing);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class ArcEllipseAllOfDto {\n");
    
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

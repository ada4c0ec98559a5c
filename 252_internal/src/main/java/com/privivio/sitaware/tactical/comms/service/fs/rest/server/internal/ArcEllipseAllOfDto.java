/*
 * Holds the start and end bearings of an arc as a Jackson-bound bean. Each bearing is set through
 * a chaining method or a setter and read through a getter that bean validation checks for null.
 * Equality, hashing and toString cover both fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Bound under the name ArcEllipse_allOf. Unknown JSON properties are skipped instead of failing
 * the read.
 */
@JsonTypeName("ArcEllipse_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class ArcEllipseAllOfDto   {

  @Valid
  private Double startBearing;

  @Valid
  private Double endBearing;

  public ArcEllipseAllOfDto() {
  }

   /**
   * Gets or Sets startBearing
  */
  public ArcEllipseAllOfDto startBearing(Double startBearing) {
    // Returns this so calls chain, e.g. new
    // ArcEllipseAllOfDto().startBearing(10.0).endBearing(80.0).
    this.startBearing = startBearing;
    return this;
  }

  /**
   * NotNull sits on the getter, so a missing startBearing is reported only when a validator runs.
   * Jackson itself still accepts a missing or null value.
   */
  @JsonProperty("startBearing")
  @NotNull
  public Double getStartBearing() {
    return startBearing;
  }

  @JsonProperty("startBearing")
  public void setStartBearing(Double startBearing) {
    this.startBearing = startBearing;
  }

   /**
   * Gets or Sets endBearing
  */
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
    // Double.equals compares by bit pattern, so 0.0 and -0.0 differ while NaN matches NaN. Two
    // null bearings count as equal.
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
    // A null bearing prints as the text null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}

/*
 * Holds the five sector fields (a center point, start and end bearings, inner and outer radii) as
 * a mutable JSON data object with no base type. Jackson reads and writes each field through the
 * @JsonProperty getters and setters. The fluent methods set the same fields for chained building.
 * Values are stored as given with no range or ordering checks, and equals, hashCode and toString
 * all cover the same five fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * On deserialization Jackson skips any unknown JSON property, and the property named dummy,
 * instead of failing.
 */
@JsonTypeName("Sector_allOf")
@JsonIgnoreProperties(value = "dummy",ignoreUnknown = true)
public class SectorAllOfDto  {
  
  @Valid
  private PointDto center;

  @Valid
  private Double startBearing;

  @Valid
  private Double endBearing;

  @Valid
  private Double innerRadius;

  @Valid
  private Double outerRadius;

  /**
   * Leaves every field null; Jackson needs this no-argument constructor to create the object
   * before it calls the setters.
   */
  public SectorAllOfDto () {
    
  }

  /**
   * Assigns and returns this so calls chain, e.g. new
   * SectorAllOfDto().center(p).startBearing(10.0).outerRadius(50.0).
   */
  public SectorAllOfDto center(PointDto center) {
    this.center = center;
    return this;
  }

  /**
   * Get center
   * @return center
  */
  @NotNull 
  @JsonProperty("center")
  public PointDto getCenter() {
    // May still return null: the @NotNull on this getter is reported only when a Bean Validation
    // validator checks the object.
    return center;
  }

  @JsonProperty("center")
  public void setCenter(PointDto center) {
    this.center = center;
  }

  public SectorAllOfDto startBearing(Double startBearing) {
    this.startBearing = startBearing;
    return this;
  }

  /**
   * Get startBearing
   * @return startBearing
  */
  @JsonProperty("startBearing")
  public Double getStartBearing() {
    return startBearing;
  }

  @JsonProperty("startBearing")
  public void setStartBearing(Double startBearing) {
    this.startBearing = startBearing;
  }

  public SectorAllOfDto endBearing(Double endBearing) {
    this.endBearing = endBearing;
    return this;
  }

  /**
   * Get endBearing
   * @return endBearing
  */
  @JsonProperty("endBearing")
  public Double getEndBearing() {
    return endBearing;
  }

  @JsonProperty("endBearing")
  public void setEndBearing(Double endBearing) {
    this.endBearing = endBearing;
  }

  public SectorAllOfDto innerRadius(Double innerRadius) {
    this.innerRadius = innerRadius;
    return this;
  }

  /**
   * Get innerRadius
   * @return innerRadius
  */
  @JsonProperty("innerRadius")
  public Double getInnerRadius() {
    return innerRadius;
  }

  @JsonProperty("innerRadius")
  public void setInnerRadius(Double innerRadius) {
    this.innerRadius = innerRadius;
  }

  public SectorAllOfDto outerRadius(Double outerRadius) {
    this.outerRadius = outerRadius;
    return this;
  }

  /**
   * Get outerRadius
   * @return outerRadius
  */
  @JsonProperty("outerRadius")
  public Double getOuterRadius() {
    return outerRadius;
  }

  @JsonProperty("outerRadius")
  public void setOuterRadius(Double outerRadius) {
    this.outerRadius = outerRadius;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // SectorAllOfDto even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SectorAllOfDto sectorAllOf = (SectorAllOfDto) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances compare
    // equal.
    return Objects.equals(this.center, sectorAllOf.center) &&
        Objects.equals(this.startBearing, sectorAllOf.startBearing) &&
        Objects.equals(this.endBearing, sectorAllOf.endBearing) &&
        Objects.equals(this.innerRadius, sectorAllOf.innerRadius) &&
        Objects.equals(this.outerRadius, sectorAllOf.outerRadius);
  }

  @Override
  public int hashCode() {
    return Objects.hash(center, startBearing, endBearing, innerRadius, outerRadius);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SectorAllOfDto {\n");
    
    sb.append("    center: ").append(toIndentedString(center)).append("\n");
    sb.append("    startBearing: ").append(toIndentedString(startBearing)).append("\n");
    sb.append("    endBearing: ").append(toIndentedString(endBearing)).append("\n");
    sb.append("    innerRadius: ").append(toIndentedString(innerRadius)).append("\n");
    sb.append("    outerRadius: ").append(toIndentedString(outerRadius)).append("\n");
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
    // Indents nested multi-line text under its label, e.g. "a\nb" becomes "a\n    b"; a null field
    // prints as null instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }
}

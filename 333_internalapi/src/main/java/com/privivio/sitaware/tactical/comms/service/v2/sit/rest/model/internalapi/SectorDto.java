/*
 * Carries the same five sector fields (center, start and end bearings, inner and outer radii) on
 * top of what it inherits from LocationDto, so a sector can be passed wherever a LocationDto is
 * expected. Jackson maps each field through the annotated accessors, and the fluent methods return
 * this for chained building. equals, hashCode and toString each combine these five fields with the
 * inherited implementation.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Sector is the type name Jackson can use for this subtype; unknown JSON properties and one named
 * dummy are ignored on read.
 */
@JsonTypeName("Sector")
@JsonIgnoreProperties(value = "dummy",ignoreUnknown = true)
public class SectorDto extends LocationDto {
  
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
   * Leaves the five sector fields null for Jackson to fill through the setters.
   */
  public SectorDto () {
    
  }

  /**
   * Assigns and returns this so calls chain, e.g. new
   * SectorDto().center(p).innerRadius(0.0).outerRadius(20.0); no null or range check is made.
   */
  public SectorDto center(PointDto center) {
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
    // Can return null; the @NotNull on this getter is enforced only when a Bean Validation
    // validator checks the object.
    return center;
  }

  @JsonProperty("center")
  public void setCenter(PointDto center) {
    this.center = center;
  }

  public SectorDto startBearing(Double startBearing) {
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

  public SectorDto endBearing(Double endBearing) {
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

  public SectorDto innerRadius(Double innerRadius) {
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

  public SectorDto outerRadius(Double outerRadius) {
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
    // The getClass comparison keeps a SectorDto from equalling any other LocationDto subtype or a
    // subclass of itself.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SectorDto sector = (SectorDto) o;
    // Equal only when all five fields match, with null matching null, and the inherited
    // LocationDto equals also returns true for the same object.
    return Objects.equals(this.center, sector.center) &&
        Objects.equals(this.startBearing, sector.startBearing) &&
        Objects.equals(this.endBearing, sector.endBearing) &&
        Objects.equals(this.innerRadius, sector.innerRadius) &&
        Objects.equals(this.outerRadius, sector.outerRadius) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Folds the inherited hash code in as a sixth value, matching equals, which also defers to the
    // superclass.
    return Objects.hash(center, startBearing, endBearing, innerRadius, outerRadius, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SectorDto {\n");
    // The inherited text comes first, re-indented by toIndentedString so its own lines nest inside
    // this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}

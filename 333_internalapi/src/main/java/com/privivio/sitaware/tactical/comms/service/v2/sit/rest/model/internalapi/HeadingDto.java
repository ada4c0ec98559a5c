/*
 * Mutable JSON bean for a heading with four optional properties: a String offset and Double values
 * named active, magnetic and distanceInMeters. Each property has a fluent setter for building,
 * plus a getter and setter that Jackson binds by the property name; unknown properties are ignored
 * on input. equals, hashCode and toString all cover the same four fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A heading.
 */
@JsonTypeName("Heading")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class HeadingDto {

  // offset is held as text, unlike the three numeric fields, so this class does no parsing or unit
  // handling of it.
  @Valid
  private String offset;

  // Boxed Double so an omitted or null JSON value stays null instead of becoming 0.0; @Valid has
  // no nested constraints to apply to a Double.
  @Valid
  private Double active;

  @Valid
  private Double magnetic;

  @Valid
  private Double distanceInMeters;

  // Returns this, so calls chain, e.g. new HeadingDto().active(90.0).magnetic(88.5).
  public HeadingDto offset(String offset) {
    this.offset = offset;
    return this;
  }

  @JsonProperty("offset")
  public String getOffset() {
    return offset;
  }

  @JsonProperty("offset")
  public void setOffset(String offset) {
    this.offset = offset;
  }

  public HeadingDto active(Double active) {
    this.active = active;
    return this;
  }

  @JsonProperty("active")
  public Double getActive() {
    return active;
  }

  @JsonProperty("active")
  public void setActive(Double active) {
    this.active = active;
  }

  public HeadingDto magnetic(Double magnetic) {
    this.magnetic = magnetic;
    return this;
  }

  @JsonProperty("magnetic")
  public Double getMagnetic() {
    return magnetic;
  }

  @JsonProperty("magnetic")
  public void setMagnetic(Double magnetic) {
    this.magnetic = magnetic;
  }

  public HeadingDto distanceInMeters(Double distanceInMeters) {
    this.distanceInMeters = distanceInMeters;
    return this;
  }

  @JsonProperty("distanceInMeters")
  public Double getDistanceInMeters() {
    return distanceInMeters;
  }

  @JsonProperty("distanceInMeters")
  public void setDistanceInMeters(Double distanceInMeters) {
    this.distanceInMeters = distanceInMeters;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HeadingDto heading = (HeadingDto) o;
    // Numbers compare with Double.equals, so NaN equals NaN while 0.0 and -0.0 are unequal; no
    // tolerance is applied, so 90.0 and 90.0000001 differ.
    return Objects.equals(this.offset, heading.offset) &&
        Objects.equals(this.active, heading.active) &&
        Objects.equals(this.magnetic, heading.magnetic) &&
        Objects.equals(this.distanceInMeters, heading.distanceInMeters);
  }

  @Override
  public int hashCode() {
    return Objects.hash(offset, active, magnetic, distanceInMeters);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HeadingDto {\n");
    // Null fields print as the word null, e.g. "    offset: null".
    sb.append("    offset: ").append(toIndentedString(offset)).append("\n");
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    magnetic: ").append(toIndentedString(magnetic)).append("\n");
    sb.append("    distanceInMeters: ").append(toIndentedString(distanceInMeters)).append("\n");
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

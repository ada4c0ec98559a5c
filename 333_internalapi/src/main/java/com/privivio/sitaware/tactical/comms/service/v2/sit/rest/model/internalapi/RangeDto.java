/*
 * Holds one range of a range fan, an altitude and a distance, as a Jackson bean;
 * RangeFanCircularDto keeps a list of these. It has no parent class, so equals, hashCode and
 * toString use only these two fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * One range of a range fan.
 */
@JsonTypeName("Range")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class RangeDto {

  @Valid
  private AltitudeDto altitude;

  // Boxed Double left null when absent; no sign or range check is made, so 0 or a negative value
  // is kept as given.
  @Valid
  private Double distance;

  public RangeDto altitude(AltitudeDto altitude) {
    this.altitude = altitude;
    return this;
  }

  @JsonProperty("altitude")
  public AltitudeDto getAltitude() {
    return altitude;
  }

  @JsonProperty("altitude")
  public void setAltitude(AltitudeDto altitude) {
    this.altitude = altitude;
  }

  public RangeDto distance(Double distance) {
    this.distance = distance;
    return this;
  }

  @JsonProperty("distance")
  public Double getDistance() {
    return distance;
  }

  @JsonProperty("distance")
  public void setDistance(Double distance) {
    this.distance = distance;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RangeDto range = (RangeDto) o;
    // Field-by-field Objects.equals, so two ranges with null altitude and distance 1000.0 are
    // equal, and their Objects.hash results match.
    return Objects.equals(this.altitude, range.altitude) &&
        Objects.equals(this.distance, range.distance);
  }

  @Override
  public int hashCode() {
    return Objects.hash(altitude, distance);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RangeDto {\n");
    sb.append("    altitude: ").append(toIndentedString(altitude)).append("\n");
    sb.append("    distance: ").append(toIndentedString(distance)).append("\n");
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

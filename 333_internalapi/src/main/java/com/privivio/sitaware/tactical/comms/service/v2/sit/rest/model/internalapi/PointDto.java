/*
 * Adds an altitude and a latitude/longitude pair to the fields inherited from LocationDto, as a
 * Jackson bean whose chaining methods return this. equals, hashCode and toString each combine this
 * class's three fields with the parent's result, so the parent's state takes part in comparison,
 * hashing and printing.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A single geographic point.
 */
@JsonTypeName("Point")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class PointDto extends LocationDto {

  @Valid
  private AltitudeDto altitude;

  // Latitude and longitude are boxed Doubles left null when absent; values are stored as given,
  // with no range check in this class.
  @Valid
  private Double latitude;

  @Valid
  private Double longitude;

  public PointDto altitude(AltitudeDto altitude) {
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

  public PointDto latitude(Double latitude) {
    this.latitude = latitude;
    return this;
  }

  @JsonProperty("latitude")
  public Double getLatitude() {
    return latitude;
  }

  @JsonProperty("latitude")
  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public PointDto longitude(Double longitude) {
    this.longitude = longitude;
    return this;
  }

  @JsonProperty("longitude")
  public Double getLongitude() {
    return longitude;
  }

  @JsonProperty("longitude")
  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass() instead of instanceof: a PointDto never equals a RectangularTargetDto, even with
    // the same altitude and coordinates, which keeps equals symmetric across the subclass.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PointDto point = (PointDto) o;
    // Own fields first, then super.equals(o) for the inherited ones; Double equality through
    // Objects.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
    return Objects.equals(this.altitude, point.altitude) &&
        Objects.equals(this.latitude, point.latitude) &&
        Objects.equals(this.longitude, point.longitude) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(altitude, latitude, longitude, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PointDto {\n");
    // The parent's own toString block is nested first, indented by toIndentedString.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    altitude: ").append(toIndentedString(altitude)).append("\n");
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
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

/*
 * Describes one point of a route as altitude, latitude and longitude, and lets Jackson pick the
 * concrete class from the "routePointType" property: "RoutePoint" builds this class and "WayPoint"
 * builds WayPointDto. Because visible is true, the type property also reaches ordinary property
 * handling, where ignoreUnknown lets it be dropped because no field here holds it. This class has
 * no superclass of its own, so equals and hashCode cover only its three fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A point of a route; "routePointType" selects a plain route point or a way point.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "routePointType",
    visible = true
)
@JsonSubTypes({
  @JsonSubTypes.Type(value = RoutePointDto.class, name = "RoutePoint"),
  @JsonSubTypes.Type(value = WayPointDto.class, name = "WayPoint")
})
@JsonTypeName("RoutePoint")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class RoutePointDto {

  @Valid
  private AltitudeDto altitude;

  @Valid
  private Double latitude;

  @Valid
  private Double longitude;

  public RoutePointDto altitude(AltitudeDto altitude) {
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

  public RoutePointDto latitude(Double latitude) {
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

  public RoutePointDto longitude(Double longitude) {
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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RoutePointDto routePoint = (RoutePointDto) o;
    // Latitude and longitude compare through Double.equals, so NaN equals NaN while 0.0 and -0.0
    // differ; the getClass check above keeps a WayPointDto from ever equalling a RoutePointDto
    // with the same coordinates.
    return Objects.equals(this.altitude, routePoint.altitude) &&
        Objects.equals(this.latitude, routePoint.latitude) &&
        Objects.equals(this.longitude, routePoint.longitude);
  }

  @Override
  public int hashCode() {
    // A null field hashes as 0, which matches equals treating two null coordinates as equal.
    return Objects.hash(altitude, latitude, longitude);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RoutePointDto {\n");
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
    // A missing field prints as the literal text null rather than throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}

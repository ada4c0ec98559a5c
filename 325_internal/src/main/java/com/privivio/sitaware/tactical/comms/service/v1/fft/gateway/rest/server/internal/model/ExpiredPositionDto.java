/*
 * Holds the time, latitude and longitude of a track's last known position once that position has
 * expired, for JSON exchange. All three are nullable wrappers, and unknown JSON properties are
 * ignored on reading. With no equals of its own, two instances are equal only when they are the
 * same object.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The last position of a track whose position has expired.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpiredPositionDto {

  private Long timeOfPosition;
  private Double latitude;
  private Double longitude;

  /**
   * Chained setters return this, so a position can be built in one expression.
   */
  public ExpiredPositionDto timeOfPosition(Long timeOfPosition) {
    this.timeOfPosition = timeOfPosition;
    return this;
  }

  @JsonProperty("timeOfPosition")
  public Long getTimeOfPosition() {
    return timeOfPosition;
  }

  @JsonProperty("timeOfPosition")
  public void setTimeOfPosition(Long timeOfPosition) {
    this.timeOfPosition = timeOfPosition;
  }

  public ExpiredPositionDto latitude(Double latitude) {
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

  public ExpiredPositionDto longitude(Double longitude) {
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
}

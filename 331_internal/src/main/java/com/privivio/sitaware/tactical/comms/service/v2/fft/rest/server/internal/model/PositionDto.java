/*
 * Jackson bean for one position of a track identified by UUID: report time, latitude and
 * longitude. Each field has a getter, a setter and a fluent method returning this.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.OffsetDateTime;
import java.util.UUID;

/**
 * A position report of a track.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PositionDto {

  /**
   * In the v2 REST API, the activator test shows this holding the track's volatile id wrapped in a
   * UUID, not the id from the request path.
   */
  private UUID trackId;
  /**
   * Written as ISO-8601 text. A report time 2000 ms after the epoch appears as
   * 1970-01-01T00:00:02Z.
   */
  private OffsetDateTime reportTime;
  /**
   * Single precision. A value such as 55.5 is exact in a float, while others are rounded to the
   * nearest float.
   */
  private Float latitude;
  private Float longitude;

  public PositionDto trackId(UUID trackId) {
    this.trackId = trackId;
    return this;
  }

  @JsonProperty("trackId")
  public UUID getTrackId() {
    return trackId;
  }

  @JsonProperty("trackId")
  public void setTrackId(UUID trackId) {
    this.trackId = trackId;
  }

  public PositionDto reportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
    return this;
  }

  @JsonProperty("reportTime")
  public OffsetDateTime getReportTime() {
    return reportTime;
  }

  @JsonProperty("reportTime")
  public void setReportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
  }

  public PositionDto latitude(Float latitude) {
    this.latitude = latitude;
    return this;
  }

  @JsonProperty("latitude")
  public Float getLatitude() {
    return latitude;
  }

  @JsonProperty("latitude")
  public void setLatitude(Float latitude) {
    this.latitude = latitude;
  }

  public PositionDto longitude(Float longitude) {
    this.longitude = longitude;
    return this;
  }

  @JsonProperty("longitude")
  public Float getLongitude() {
    return longitude;
  }

  @JsonProperty("longitude")
  public void setLongitude(Float longitude) {
    this.longitude = longitude;
  }
}

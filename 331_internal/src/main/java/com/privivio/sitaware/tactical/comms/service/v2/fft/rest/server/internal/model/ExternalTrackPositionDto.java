/*
 * Jackson bean for one position of a track known only by an ExternalIdDto: a report time plus a
 * latitude and longitude. Each field has a getter, a setter and a fluent method returning this.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.OffsetDateTime;

/**
 * A position report of an external track.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalTrackPositionDto {

  /**
   * Identifies the track through ExternalIdDto, not through a UUID as PositionDto does.
   */
  private ExternalIdDto id;
  private OffsetDateTime reportTime;
  /**
   * Float, so a double coordinate narrows to single precision. All four fields stay null until set
   * or until the JSON supplies them.
   */
  private Float latitude;
  private Float longitude;

  public ExternalTrackPositionDto id(ExternalIdDto id) {
    this.id = id;
    return this;
  }

  @JsonProperty("id")
  public ExternalIdDto getId() {
    return id;
  }

  @JsonProperty("id")
  public void setId(ExternalIdDto id) {
    this.id = id;
  }

  public ExternalTrackPositionDto reportTime(OffsetDateTime reportTime) {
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

  public ExternalTrackPositionDto latitude(Float latitude) {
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

  public ExternalTrackPositionDto longitude(Float longitude) {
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

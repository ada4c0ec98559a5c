/*
 * Wraps one track for the gateway's JSON: the track as the v3 track DTO, a deletion flag, and the
 * expired last position. Each part is nullable and is set through chained or plain setters.
 * Unknown properties in incoming JSON are skipped.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.TrackDto;

/**
 * A track exported or imported through the FFT gateway, with its deletion flag and expired position.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GatewayTrackDto {

  private TrackDto track;
  /**
   * A Boolean rather than a boolean, so a missing "isDeleted" stays null instead of false, and
   * null and false are distinct states for callers.
   */
  private Boolean isDeleted;
  private ExpiredPositionDto expiredPosition;

  public GatewayTrackDto track(TrackDto track) {
    this.track = track;
    return this;
  }

  @JsonProperty("track")
  public TrackDto getTrack() {
    return track;
  }

  @JsonProperty("track")
  public void setTrack(TrackDto track) {
    this.track = track;
  }

  public GatewayTrackDto isDeleted(Boolean isDeleted) {
    this.isDeleted = isDeleted;
    return this;
  }

  @JsonProperty("isDeleted")
  public Boolean getIsDeleted() {
    return isDeleted;
  }

  @JsonProperty("isDeleted")
  public void setIsDeleted(Boolean isDeleted) {
    this.isDeleted = isDeleted;
  }

  public GatewayTrackDto expiredPosition(ExpiredPositionDto expiredPosition) {
    this.expiredPosition = expiredPosition;
    return this;
  }

  @JsonProperty("expiredPosition")
  public ExpiredPositionDto getExpiredPosition() {
    return expiredPosition;
  }

  @JsonProperty("expiredPosition")
  public void setExpiredPosition(ExpiredPositionDto expiredPosition) {
    this.expiredPosition = expiredPosition;
  }
}

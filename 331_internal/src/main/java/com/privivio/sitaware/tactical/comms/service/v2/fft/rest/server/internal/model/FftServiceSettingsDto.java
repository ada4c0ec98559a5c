/*
 * Jackson bean carrying one nullable Long, trackExpiryInterval. It is set through the fluent
 * method that returns this or through the JavaBean setter.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Settings of the FFT service that REST clients read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FftServiceSettingsDto {

  /**
   * Null when the JSON leaves it out. No unit or range is fixed in this class.
   */
  private Long trackExpiryInterval;

  public FftServiceSettingsDto trackExpiryInterval(Long trackExpiryInterval) {
    this.trackExpiryInterval = trackExpiryInterval;
    return this;
  }

  @JsonProperty("trackExpiryInterval")
  public Long getTrackExpiryInterval() {
    return trackExpiryInterval;
  }

  @JsonProperty("trackExpiryInterval")
  public void setTrackExpiryInterval(Long trackExpiryInterval) {
    this.trackExpiryInterval = trackExpiryInterval;
  }
}

/*
 * Jackson maps the JSON property "captured" to one nullable Boolean and skips any other
 * properties. The fluent captured(...) sets it and returns this for chaining.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the request that marks a track as captured or not.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CapturedDto {

  private Boolean captured;

  public CapturedDto captured(Boolean captured) {
    this.captured = captured;
    return this;
  }

  @JsonProperty("captured")
  public Boolean getCaptured() {
    return captured;
  }

  @JsonProperty("captured")
  public void setCaptured(Boolean captured) {
    this.captured = captured;
  }
}

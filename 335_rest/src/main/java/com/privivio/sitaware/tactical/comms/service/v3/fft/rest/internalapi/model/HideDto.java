package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the request that hides or shows the local track.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HideDto {

  private Boolean hide;

  public HideDto hide(Boolean hide) {
    this.hide = hide;
    return this;
  }

  @JsonProperty("hide")
  public Boolean getHide() {
    return hide;
  }

  @JsonProperty("hide")
  public void setHide(Boolean hide) {
    this.hide = hide;
  }
}

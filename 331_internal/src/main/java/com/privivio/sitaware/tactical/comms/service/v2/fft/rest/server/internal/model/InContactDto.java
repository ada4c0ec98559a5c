package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the request that marks a track as in contact or not.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InContactDto {

  private Boolean inContact;

  public InContactDto inContact(Boolean inContact) {
    this.inContact = inContact;
    return this;
  }

  @JsonProperty("inContact")
  public Boolean getInContact() {
    return inContact;
  }

  @JsonProperty("inContact")
  public void setInContact(Boolean inContact) {
    this.inContact = inContact;
  }
}

package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A change request: the token of the last change set received (none for all) and the most changes to return.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeRequestDto {

  private String token;
  private Integer limit;

  public ChangeRequestDto token(String token) {
    this.token = token;
    return this;
  }

  @JsonProperty("token")
  public String getToken() {
    return token;
  }

  @JsonProperty("token")
  public void setToken(String token) {
    this.token = token;
  }

  public ChangeRequestDto limit(Integer limit) {
    this.limit = limit;
    return this;
  }

  @JsonProperty("limit")
  public Integer getLimit() {
    return limit;
  }

  @JsonProperty("limit")
  public void setLimit(Integer limit) {
    this.limit = limit;
  }
}

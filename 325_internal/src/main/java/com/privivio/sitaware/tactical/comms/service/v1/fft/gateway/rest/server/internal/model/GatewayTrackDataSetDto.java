/*
 * Holds one page of gateway tracks for JSON exchange: the tracks, a token, and a flag telling
 * whether more pages follow. The positions page in the gateway test follows the same shape,
 * returning token "7" with more data.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of gateway tracks with the token of the next page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GatewayTrackDataSetDto {

  /**
   * Starts as an empty list, so a new page writes "data" as [] rather than null; data(null) or
   * setData(null) still replaces it with null.
   */
  private List<GatewayTrackDto> data = new ArrayList<>();
  private String token;
  private Boolean hasMoreData;

  public GatewayTrackDataSetDto data(List<GatewayTrackDto> data) {
    this.data = data;
    return this;
  }

  @JsonProperty("data")
  public List<GatewayTrackDto> getData() {
    return data;
  }

  @JsonProperty("data")
  public void setData(List<GatewayTrackDto> data) {
    this.data = data;
  }

  public GatewayTrackDataSetDto token(String token) {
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

  public GatewayTrackDataSetDto hasMoreData(Boolean hasMoreData) {
    this.hasMoreData = hasMoreData;
    return this;
  }

  @JsonProperty("hasMoreData")
  public Boolean getHasMoreData() {
    return hasMoreData;
  }

  @JsonProperty("hasMoreData")
  public void setHasMoreData(Boolean hasMoreData) {
    this.hasMoreData = hasMoreData;
  }
}

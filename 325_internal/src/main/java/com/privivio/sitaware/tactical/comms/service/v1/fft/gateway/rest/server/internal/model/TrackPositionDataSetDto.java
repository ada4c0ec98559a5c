/*
 * Holds one page of track positions for JSON: the positions as v3 PositionDto objects, the token
 * for the next request, and whether more data follows. In the activator test, a page built from
 * the gateway service's data set carries token "7" and hasMoreData true.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.gateway.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionDto;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of track positions with the token of the next page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackPositionDataSetDto {

  /**
   * Begins as an empty list, so an unfilled page writes an empty array; the setters may still
   * replace it with null.
   */
  private List<PositionDto> data = new ArrayList<>();
  private String token;
  private Boolean hasMoreData;

  public TrackPositionDataSetDto data(List<PositionDto> data) {
    this.data = data;
    return this;
  }

  @JsonProperty("data")
  public List<PositionDto> getData() {
    return data;
  }

  @JsonProperty("data")
  public void setData(List<PositionDto> data) {
    this.data = data;
  }

  public TrackPositionDataSetDto token(String token) {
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

  public TrackPositionDataSetDto hasMoreData(Boolean hasMoreData) {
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

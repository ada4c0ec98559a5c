/*
 * Holds one page of a track search answer as a Jackson-mapped bean: the result list, the token to
 * send for the next page, and whether more data follows. Each field has a chaining method that
 * sets it and returns this object, plus a getter and setter bound to a fixed JSON key. Unknown
 * keys in incoming JSON are skipped.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of track search results with the token of the next page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FftSearchDataSetDto {

  /**
   * Starts as an empty list, so a new object, or JSON without a data key, gives no results rather
   * than null; data(null) or setData(null) still replace it with null.
   */
  private List<FftSearchResultDto> data = new ArrayList<>();
  private String token;
  /**
   * A Boolean wrapper, so it stays null until set, and unboxing it then throws a
   * NullPointerException.
   */
  private Boolean hasMoreData;

  public FftSearchDataSetDto data(List<FftSearchResultDto> data) {
    this.data = data;
    return this;
  }

  @JsonProperty("data")
  public List<FftSearchResultDto> getData() {
    return data;
  }

  @JsonProperty("data")
  public void setData(List<FftSearchResultDto> data) {
    this.data = data;
  }

  public FftSearchDataSetDto token(String token) {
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

  public FftSearchDataSetDto hasMoreData(Boolean hasMoreData) {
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

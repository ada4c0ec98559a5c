/*
 * Holds one page of a symbol search answer as a Jackson-mapped bean: results, next-page token and
 * a more-data flag. Each field has a chaining method that returns this object, plus a getter and
 * setter tied to a fixed JSON key, and unknown incoming keys are skipped.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of symbol search results with the token of the next page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SitSearchDataSetDto {

  /**
   * Empty until replaced, so an unset page serializes as an empty array; an explicit null replaces
   * the list.
   */
  private List<SitSearchResultDto> data = new ArrayList<>();
  private String token;
  /**
   * Nullable Boolean, so it is null until a value is set.
   */
  private Boolean hasMoreData;

  public SitSearchDataSetDto data(List<SitSearchResultDto> data) {
    this.data = data;
    return this;
  }

  @JsonProperty("data")
  public List<SitSearchResultDto> getData() {
    return data;
  }

  @JsonProperty("data")
  public void setData(List<SitSearchResultDto> data) {
    this.data = data;
  }

  public SitSearchDataSetDto token(String token) {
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

  public SitSearchDataSetDto hasMoreData(Boolean hasMoreData) {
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

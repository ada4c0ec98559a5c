/*
 * Carries the search text and an optional change request as a Jackson-mapped bean, settable
 * through chaining methods that return this object or through the JSON setters.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ChangeRequestDto;

/**
 * A free text search for tracks, with the token and limit of the page asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FftSearchRequestDto {

  private String query;
  /**
   * Holds the page token and limit; the activator test shows that leaving it null makes the search
   * start with an empty token and a limit of 1000.
   */
  private ChangeRequestDto changeRequest;

  public FftSearchRequestDto query(String query) {
    this.query = query;
    return this;
  }

  @JsonProperty("query")
  public String getQuery() {
    return query;
  }

  @JsonProperty("query")
  public void setQuery(String query) {
    this.query = query;
  }

  public FftSearchRequestDto changeRequest(ChangeRequestDto changeRequest) {
    this.changeRequest = changeRequest;
    return this;
  }

  @JsonProperty("changeRequest")
  public ChangeRequestDto getChangeRequest() {
    return changeRequest;
  }

  @JsonProperty("changeRequest")
  public void setChangeRequest(ChangeRequestDto changeRequest) {
    this.changeRequest = changeRequest;
  }
}

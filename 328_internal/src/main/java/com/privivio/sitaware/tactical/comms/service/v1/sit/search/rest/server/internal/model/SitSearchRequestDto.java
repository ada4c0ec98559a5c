/*
 * Carries the search text and an optional v2 SIT change request as a Jackson-mapped bean, with
 * chaining methods returning this object.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ChangeRequestDto;

/**
 * A free text search for symbols, with the token and limit of the page asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SitSearchRequestDto {

  private String query;
  /**
   * In the activator test, token 4 and limit 10 set here reach the search service unchanged.
   */
  private ChangeRequestDto changeRequest;

  public SitSearchRequestDto query(String query) {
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

  public SitSearchRequestDto changeRequest(ChangeRequestDto changeRequest) {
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

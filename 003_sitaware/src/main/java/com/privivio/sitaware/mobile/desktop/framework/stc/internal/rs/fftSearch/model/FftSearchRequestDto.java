/*
 * Carries an FFT search request to the REST service as a Jackson-mapped bean: a query string plus
 * a nested change request object. It can be built by chaining, for example new
 * FftSearchRequestDto().query(q).changeRequest(c), or filled by Jackson through the annotated
 * setters. Unknown JSON fields are skipped rather than failing the read.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fftSearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import javax.validation.Valid;

/**
 * FftSearchRequest as the REST service sends and receives it.
 */
@JsonTypeName("FftSearchRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FftSearchRequestDto {

  @Valid
  private String query;

  @Valid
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FftSearchRequestDto fftSearchRequest = (FftSearchRequestDto) o;
    // Delegates to the change request's own equals, so two requests match only when the query and
    // the nested fields match. A null field equals only another null.
    return Objects.equals(this.query, fftSearchRequest.query) &&
        Objects.equals(this.changeRequest, fftSearchRequest.changeRequest);
  }

  @Override
  public int hashCode() {
    return Objects.hash(query, changeRequest);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FftSearchRequestDto {\n");
    sb.append("    query: ").append(toIndentedString(query)).append("\n");
    sb.append("    changeRequest: ").append(toIndentedString(changeRequest)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}

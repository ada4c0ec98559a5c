/*
 * Carries a SIT search request to the REST service: a query string and a ChangeRequestDto with
 * token and limit. It can be built by chaining, for example new
 * SitSearchRequestDto().query(q).changeRequest(c), or filled by Jackson. JSON fields this class
 * does not map are skipped instead of failing the read.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import javax.validation.Valid;

/**
 * SitSearchRequest as the REST service sends and receives it.
 */
@JsonTypeName("SitSearchRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SitSearchRequestDto {

  @Valid
  private String query;

  @Valid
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SitSearchRequestDto sitSearchRequest = (SitSearchRequestDto) o;
    // The nested part compares through ChangeRequestDto.equals, so requests match only when query,
    // token and limit all match, with null matching only null.
    return Objects.equals(this.query, sitSearchRequest.query) &&
        Objects.equals(this.changeRequest, sitSearchRequest.changeRequest);
  }

  @Override
  public int hashCode() {
    return Objects.hash(query, changeRequest);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SitSearchRequestDto {\n");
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

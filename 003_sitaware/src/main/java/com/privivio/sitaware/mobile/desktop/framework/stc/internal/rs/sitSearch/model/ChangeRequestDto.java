/*
 * Holds a token string and an Integer limit that SitSearchRequestDto embeds in its request to the
 * REST service. Both are nullable and set by chained setters or by Jackson. equals and hashCode
 * use both fields, and toString prints a missing one as the text null.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import javax.validation.Valid;

/**
 * ChangeRequest as the REST service sends and receives it.
 */
@JsonTypeName("ChangeRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeRequestDto {

  @Valid
  private String token;

  /**
   * Boxed Integer, so an absent limit stays null instead of 0. This class enforces no range, and
   * zero or negative values pass through unchanged.
   */
  @Valid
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChangeRequestDto changeRequest = (ChangeRequestDto) o;
    // Objects.equals compares Integer values, so two separately parsed limits of 1000 match even
    // as distinct objects.
    return Objects.equals(this.token, changeRequest.token) &&
        Objects.equals(this.limit, changeRequest.limit);
  }

  @Override
  public int hashCode() {
    return Objects.hash(token, limit);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChangeRequestDto {\n");
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    limit: ").append(toIndentedString(limit)).append("\n");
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

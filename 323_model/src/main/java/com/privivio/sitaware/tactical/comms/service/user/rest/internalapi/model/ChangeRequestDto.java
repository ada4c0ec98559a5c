/*
 * Holds a token and an integer limit that Jackson reads and writes as the JSON properties "token"
 * and "limit"; unknown properties, and one named "dummy", are dropped on reading. equals, hashCode
 * and toString all use both fields, so two requests with the same token and limit behave the same
 * as map keys.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

@JsonTypeName("ChangeRequest")
@JsonIgnoreProperties(
    value = "dummy",
    ignoreUnknown = true
)

public class ChangeRequestDto   {

  private String token;
  /**
   * Boxed, so a body without "limit" leaves it null rather than zero; a caller must check for null
   * before unboxing.
   */
  private Integer limit;

  @JsonProperty("token")
  public String getToken() {
    return token;
  }

  @JsonProperty("token")
  public void setToken(String token) {
    this.token = token;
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
    } if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    ChangeRequestDto changeRequest = (ChangeRequestDto) o;
    // Objects.equals counts two null tokens or two null limits as equal, so two empty requests are
    // equal.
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

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents the continuation lines of a multi-line value so they nest under the label; a plain
    // string or number has no newline and passes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}

/*
 * Carries a change set as JSON: a list of UUIDs under "deleted", a token, and a hasMoreData flag.
 * Each field has a fluent setter that returns this, for building one in a single chain. Each also
 * has a get/set pair that Jackson binds to the property of the same name. equals, hashCode and
 * toString cover all three fields.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;

@JsonTypeName("UserChangeSet")
@JsonIgnoreProperties(
    value = "dummy",
    ignoreUnknown = true
)

public class UserChangeSetDto   {

  @Valid
  private List<UUID> deleted = new ArrayList<>();
  private String token;
  /**
   * Boxed Boolean: when the property is absent it stays null, which is neither true nor false, so
   * a caller must handle null before unboxing.
   */
  private Boolean hasMoreData;

  public UserChangeSetDto deleted(List<UUID> deleted) {
    // Stores the caller's list itself, so it may be null or shared with the caller.
    this.deleted = deleted;
    return this;
  }

  @JsonProperty("deleted")
  public List<UUID> getDeleted() {
    return deleted;
  }

  @JsonProperty("deleted")
  public void setDeleted(List<UUID> deleted) {
    this.deleted = deleted;
  }

  public UserChangeSetDto token(String token) {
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

  public UserChangeSetDto hasMoreData(Boolean hasMoreData) {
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    UserChangeSetDto userChangeSet = (UserChangeSetDto) o;
    // List equality depends on order, so deleted [a,b] and [b,a] give unequal change sets; a null
    // hasMoreData also differs from false.
    return Objects.equals(this.deleted, userChangeSet.deleted) &&
        Objects.equals(this.token, userChangeSet.token) &&
        Objects.equals(this.hasMoreData, userChangeSet.hasMoreData);
  }

  @Override
  public int hashCode() {
    return Objects.hash(deleted, token, hasMoreData);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserChangeSetDto {\n");
    sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    hasMoreData: ").append(toIndentedString(hasMoreData)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}

/*
 * Groups the call sign users reported as newly created and as changed into one JSON bean with
 * fluent and bean-style accessors. Jackson maps both lists through the annotated getters and
 * setters under the keys createdUsers and changedUsers, and ignores unknown fields when reading.
 * The lists start empty but the setters accept null, so the add and remove helpers check for null
 * first. Equality, hashing and the text form all use just these two lists.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("CallSignUserChangeSet_allOf")
@JsonIgnoreProperties(ignoreUnknown=true)
public class CallSignUserChangeSetAllOfDto {

  @Valid
  private List<CallSignUserDto> createdUsers = new ArrayList<>();

  @Valid
  private List<CallSignUserDto> changedUsers = new ArrayList<>();

  /**
   * Keeps the caller's list itself, not a copy, so later edits on either side are shared; null is
   * accepted and stays until an add call replaces it.
   */
  public CallSignUserChangeSetAllOfDto createdUsers(List<CallSignUserDto> createdUsers) {
    this.createdUsers = createdUsers;
    return this;
  }

  /**
   * A list of newly created users.
   * @return createdUsers
   */
  @JsonProperty("createdUsers")
  public List<CallSignUserDto> getCreatedUsers() {
    return createdUsers;
  }

  @JsonProperty("createdUsers")
  public void setCreatedUsers(List<CallSignUserDto> createdUsers) {
    this.createdUsers = createdUsers;
  }

  /**
   * Recreates the list when a setter left it null, then appends; null items are not rejected.
   */
  public CallSignUserChangeSetAllOfDto addCreatedUsersItem(CallSignUserDto createdUsersItem) {
    if (this.createdUsers == null) {
      this.createdUsers = new ArrayList<>();
    }
    this.createdUsers.add(createdUsersItem);
    return this;
  }

  /**
   * Removes only the first equal element, so [a, a] becomes [a]; a null item or a null list makes
   * the call do nothing.
   */
  public CallSignUserChangeSetAllOfDto removeCreatedUsersItem(CallSignUserDto createdUsersItem) {
    if (createdUsersItem != null && this.createdUsers != null) {
      this.createdUsers.remove(createdUsersItem);
    }
    return this;
  }

  public CallSignUserChangeSetAllOfDto changedUsers(List<CallSignUserDto> changedUsers) {
    this.changedUsers = changedUsers;
    return this;
  }

  /**
   * A list of users who has been changed.
   * @return changedUsers
   */
  @JsonProperty("changedUsers")
  public List<CallSignUserDto> getChangedUsers() {
    return changedUsers;
  }

  @JsonProperty("changedUsers")
  public void setChangedUsers(List<CallSignUserDto> changedUsers) {
    this.changedUsers = changedUsers;
  }

  public CallSignUserChangeSetAllOfDto addChangedUsersItem(CallSignUserDto changedUsersItem) {
    if (this.changedUsers == null) {
      this.changedUsers = new ArrayList<>();
    }
    this.changedUsers.add(changedUsersItem);
    return this;
  }

  public CallSignUserChangeSetAllOfDto removeChangedUsersItem(CallSignUserDto changedUsersItem) {
    if (changedUsersItem != null && this.changedUsers != null) {
      this.changedUsers.remove(changedUsersItem);
    }
    return this;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CallSignUserChangeSetAllOfDto callSignUserChangeSetAllOf = (CallSignUserChangeSetAllOfDto) o;
    // List equality is order-sensitive and tells null from empty: [a, b] differs from [b, a], and
    // a null list differs from an empty one.
    return Objects.equals(createdUsers, callSignUserChangeSetAllOf.createdUsers) &&
        Objects.equals(changedUsers, callSignUserChangeSetAllOf.changedUsers);
  }

  @Override
  public int hashCode() {
    return Objects.hash(createdUsers, changedUsers);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class CallSignUserChangeSetAllOfDto {\n");
    sb.append("    createdUsers: ").append(toIndentedString(createdUsers)).append("\n");
    sb.append("    changedUsers: ").append(toIndentedString(changedUsers)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}

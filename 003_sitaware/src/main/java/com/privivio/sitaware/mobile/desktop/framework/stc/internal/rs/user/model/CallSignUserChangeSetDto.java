/*
 * Carries the created and changed call sign users of a change set as a JSON bean that extends
 * UserChangeSetDto, adding the two lists to whatever state that superclass holds. Jackson fills
 * the lists through the annotated setters, skipping unknown fields, and writes them through the
 * getters. The add and remove helpers handle a list that a setter left null. Equality, hashing and
 * toString combine the two lists with the superclass results, so both levels must agree for two
 * change sets to match.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("CallSignUserChangeSet")
@JsonIgnoreProperties(ignoreUnknown=true)
public class CallSignUserChangeSetDto extends UserChangeSetDto {

  @Valid
  private List<CallSignUserDto> createdUsers = new ArrayList<>();

  @Valid
  private List<CallSignUserDto> changedUsers = new ArrayList<>();

  public CallSignUserChangeSetDto createdUsers(List<CallSignUserDto> createdUsers) {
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

  public CallSignUserChangeSetDto addCreatedUsersItem(CallSignUserDto createdUsersItem) {
    if (this.createdUsers == null) {
      this.createdUsers = new ArrayList<>();
    }
    this.createdUsers.add(createdUsersItem);
    return this;
  }

  public CallSignUserChangeSetDto removeCreatedUsersItem(CallSignUserDto createdUsersItem) {
    if (createdUsersItem != null && this.createdUsers != null) {
      this.createdUsers.remove(createdUsersItem);
    }
    return this;
  }

  /**
   * Returns this so setters chain, as in new
   * CallSignUserChangeSetDto().createdUsers(a).changedUsers(b).
   */
  public CallSignUserChangeSetDto changedUsers(List<CallSignUserDto> changedUsers) {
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

  /**
   * If the stored list is unmodifiable, for example one passed in through a setter, the append
   * throws UnsupportedOperationException.
   */
  public CallSignUserChangeSetDto addChangedUsersItem(CallSignUserDto changedUsersItem) {
    if (this.changedUsers == null) {
      this.changedUsers = new ArrayList<>();
    }
    this.changedUsers.add(changedUsersItem);
    return this;
  }

  public CallSignUserChangeSetDto removeChangedUsersItem(CallSignUserDto changedUsersItem) {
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
    // Comparing exact classes keeps a CallSignUserChangeSetDto from ever equalling an
    // OrganizationUserChangeSetDto or any other class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CallSignUserChangeSetDto callSignUserChangeSet = (CallSignUserChangeSetDto) o;
    // super.equals runs last, so the superclass comparison happens only once both lists match.
    return Objects.equals(createdUsers, callSignUserChangeSet.createdUsers) &&
        Objects.equals(changedUsers, callSignUserChangeSet.changedUsers) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Folding super.hashCode into the hash keeps it consistent with equals, which also consults
    // the superclass.
    return Objects.hash(createdUsers, changedUsers, super.hashCode());
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class CallSignUserChangeSetDto {\n");
    // The superclass text is nested on its own line, with its inner lines indented four spaces.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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

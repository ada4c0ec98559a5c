/*
 * Groups the organization users reported as newly created and as changed into one JSON bean with
 * fluent and bean-style accessors. Jackson reads and writes the two lists under the keys
 * createdUsers and changedUsers through the annotated getter and setter pairs, dropping unknown
 * fields on input. Both lists begin empty, yet any setter may store null, which the add and remove
 * helpers check before touching a list. equals, hashCode and toString are derived from these two
 * lists alone.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("OrganizationUserChangeSet_allOf")
@JsonIgnoreProperties(ignoreUnknown=true)
public class OrganizationUserChangeSetAllOfDto {

  @Valid
  private List<OrganizationUserDto> createdUsers = new ArrayList<>();

  @Valid
  private List<OrganizationUserDto> changedUsers = new ArrayList<>();

  /**
   * Stores the given reference as is, so adding through this object also changes the caller's
   * list.
   */
  public OrganizationUserChangeSetAllOfDto createdUsers(List<OrganizationUserDto> createdUsers) {
    this.createdUsers = createdUsers;
    return this;
  }

  /**
   * A list of the newly created users
   * @return createdUsers
   */
  @JsonProperty("createdUsers")
  public List<OrganizationUserDto> getCreatedUsers() {
    return createdUsers;
  }

  @JsonProperty("createdUsers")
  public void setCreatedUsers(List<OrganizationUserDto> createdUsers) {
    this.createdUsers = createdUsers;
  }

  /**
   * Creates a fresh ArrayList only when the field is null; an existing list, even one from a
   * setter, is appended to directly.
   */
  public OrganizationUserChangeSetAllOfDto addCreatedUsersItem(OrganizationUserDto createdUsersItem) {
    if (this.createdUsers == null) {
      this.createdUsers = new ArrayList<>();
    }
    this.createdUsers.add(createdUsersItem);
    return this;
  }

  public OrganizationUserChangeSetAllOfDto removeCreatedUsersItem(OrganizationUserDto createdUsersItem) {
    if (createdUsersItem != null && this.createdUsers != null) {
      this.createdUsers.remove(createdUsersItem);
    }
    return this;
  }

  public OrganizationUserChangeSetAllOfDto changedUsers(List<OrganizationUserDto> changedUsers) {
    this.changedUsers = changedUsers;
    return this;
  }

  /**
   * A list of the changed users.
   * @return changedUsers
   */
  @JsonProperty("changedUsers")
  public List<OrganizationUserDto> getChangedUsers() {
    return changedUsers;
  }

  @JsonProperty("changedUsers")
  public void setChangedUsers(List<OrganizationUserDto> changedUsers) {
    this.changedUsers = changedUsers;
  }

  public OrganizationUserChangeSetAllOfDto addChangedUsersItem(OrganizationUserDto changedUsersItem) {
    if (this.changedUsers == null) {
      this.changedUsers = new ArrayList<>();
    }
    this.changedUsers.add(changedUsersItem);
    return this;
  }

  /**
   * Uses the element's equals to find the first match; nothing happens when the item is null, the
   * list is null or no element matches.
   */
  public OrganizationUserChangeSetAllOfDto removeChangedUsersItem(OrganizationUserDto changedUsersItem) {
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
    // A null argument or any other class, including a subclass, compares unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrganizationUserChangeSetAllOfDto organizationUserChangeSetAllOf = (OrganizationUserChangeSetAllOfDto) o;
    return Objects.equals(createdUsers, organizationUserChangeSetAllOf.createdUsers) &&
        Objects.equals(changedUsers, organizationUserChangeSetAllOf.changedUsers);
  }

  @Override
  public int hashCode() {
    // Objects.hash tolerates null lists, so a bean whose setters stored null still hashes without
    // error.
    return Objects.hash(createdUsers, changedUsers);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class OrganizationUserChangeSetAllOfDto {\n");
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
    // A null field prints as the word null rather than throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}

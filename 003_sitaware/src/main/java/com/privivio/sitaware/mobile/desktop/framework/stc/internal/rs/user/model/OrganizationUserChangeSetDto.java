/*
 * Carries the created and changed organization users of a change set as a JSON bean extending
 * UserChangeSetDto, adding the two lists to the superclass state. Jackson maps them through the
 * annotated accessors and ignores unknown fields when reading. Fluent setters return this for
 * chaining, and the add and remove helpers first handle a list that a setter set to null. equals,
 * hashCode and toString each combine the two lists with the matching superclass method.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("OrganizationUserChangeSet")
@JsonIgnoreProperties(ignoreUnknown=true)
public class OrganizationUserChangeSetDto extends UserChangeSetDto {

  @Valid
  private List<OrganizationUserDto> createdUsers = new ArrayList<>();

  @Valid
  private List<OrganizationUserDto> changedUsers = new ArrayList<>();

  /**
   * The list is stored by reference; passing null leaves the field null until addCreatedUsersItem
   * replaces it with an empty ArrayList.
   */
  public OrganizationUserChangeSetDto createdUsers(List<OrganizationUserDto> createdUsers) {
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

  public OrganizationUserChangeSetDto addCreatedUsersItem(OrganizationUserDto createdUsersItem) {
    if (this.createdUsers == null) {
      this.createdUsers = new ArrayList<>();
    }
    this.createdUsers.add(createdUsersItem);
    return this;
  }

  public OrganizationUserChangeSetDto removeCreatedUsersItem(OrganizationUserDto createdUsersItem) {
    if (createdUsersItem != null && this.createdUsers != null) {
      this.createdUsers.remove(createdUsersItem);
    }
    return this;
  }

  public OrganizationUserChangeSetDto changedUsers(List<OrganizationUserDto> changedUsers) {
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

  /**
   * Duplicates are allowed: adding the same user twice leaves two entries.
   */
  public OrganizationUserChangeSetDto addChangedUsersItem(OrganizationUserDto changedUsersItem) {
    if (this.changedUsers == null) {
      this.changedUsers = new ArrayList<>();
    }
    this.changedUsers.add(changedUsersItem);
    return this;
  }

  /**
   * Only the first equal element goes, so [a, b, a] minus a gives [b, a].
   */
  public OrganizationUserChangeSetDto removeChangedUsersItem(OrganizationUserDto changedUsersItem) {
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
    // The exact-class check keeps this type from matching a CallSignUserChangeSetDto or any other
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrganizationUserChangeSetDto organizationUserChangeSet = (OrganizationUserChangeSetDto) o;
    // Lists compare element by element in order, so the same users in another order do not match.
    return Objects.equals(createdUsers, organizationUserChangeSet.createdUsers) &&
        Objects.equals(changedUsers, organizationUserChangeSet.changedUsers) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode is included because equals also depends on super.equals.
    return Objects.hash(createdUsers, changedUsers, super.hashCode());
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class OrganizationUserChangeSetDto {\n");
    // Nests the superclass text on its own indented line ahead of the two lists.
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
    // Only line breaks are rewritten: "x\ny" becomes "x\n    y", and single-line text is returned
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}

/*
 * Holds two lists of CallSignUserDto, one for created users and one for changed users, mapped by
 * Jackson to a JSON object with the keys createdUsers and changedUsers. Callers fill it through
 * the fluent methods, which return this so calls chain, and Jackson fills it through the annotated
 * setters. Both lists start empty, but any setter can replace them with null or with the caller's
 * own list, so the add and remove methods check for null first.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * When Jackson reads JSON into this class, it skips any key the class does not map, so extra
 * fields in a wider payload do not make the read fail.
 */
@JsonTypeName("CallSignUserChangeSet_allOf")
@JsonIgnoreProperties(
    value = "dummy",
    ignoreUnknown = true
)

public class CallSignUserChangeSetAllOfDto   {

  @Valid
  private List<CallSignUserDto> createdUsers = new ArrayList<>();
  @Valid
  private List<CallSignUserDto> changedUsers = new ArrayList<>();

  /**
   * Stores the given list reference itself. Later changes made through the caller's list show up
   * here, and a null argument is kept as null.
   */
  public CallSignUserChangeSetAllOfDto createdUsers(List<CallSignUserDto> createdUsers) {
    this.createdUsers = createdUsers;
    return this;
  }

  /**
   * Get createdUsers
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

  public CallSignUserChangeSetAllOfDto addCreatedUsersItem(CallSignUserDto createdUsersItem) {
    // A null list, left by a setter, is replaced with a new empty one before the add. If an
    // unmodifiable list was passed in earlier, the add throws instead.
    if (this.createdUsers == null) {
      this.createdUsers = new ArrayList<>();
    }
    this.createdUsers.add(createdUsersItem);
    return this;
  }

  public CallSignUserChangeSetAllOfDto removeCreatedUsersItem(CallSignUserDto createdUsersItem) {
    if (createdUsersItem != null && this.createdUsers != null) {
      // List.remove drops only the first equal element, so removing a from [a, b, a] leaves [b,
      // a].
      this.createdUsers.remove(createdUsersItem);
    }

    return this;
  }

  public CallSignUserChangeSetAllOfDto changedUsers(List<CallSignUserDto> changedUsers) {
    this.changedUsers = changedUsers;
    return this;
  }

  /**
   * Get changedUsers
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
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    CallSignUserChangeSetAllOfDto callSignUserChangeSetAllOf = (CallSignUserChangeSetAllOfDto) o;
    // List equality depends on order, so [a, b] and [b, a] make two change sets unequal. The
    // getClass check above also stops a subclass instance from matching.
    return Objects.equals(this.createdUsers, callSignUserChangeSetAllOf.createdUsers) &&
        Objects.equals(this.changedUsers, callSignUserChangeSetAllOf.changedUsers);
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
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so that nested toString output sits inside
    // the braces, for example "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

}

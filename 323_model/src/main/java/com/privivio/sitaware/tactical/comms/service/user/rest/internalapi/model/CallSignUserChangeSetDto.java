/*
 * Carries lists of created and changed CallSignUserDto under the JSON type name
 * CallSignUserChangeSet, in addition to whatever UserChangeSetDto holds. The lists are set whole
 * through the setters or the fluent methods, which return this, or grown one item at a time.
 * Equality, the hash and the text form each combine these two lists with the superclass's own
 * result, so both parts must match for two change sets to be equal.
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
 * Jackson uses the type name as the type id for this class, and unknown JSON keys are ignored when
 * reading.
 */
@JsonTypeName("CallSignUserChangeSet")
@JsonIgnoreProperties(
    value = "dummy",
    ignoreUnknown = true
)

public class CallSignUserChangeSetDto extends UserChangeSetDto  {

  @Valid
  private List<CallSignUserDto> createdUsers = new ArrayList<>();
  @Valid
  private List<CallSignUserDto> changedUsers = new ArrayList<>();

  public CallSignUserChangeSetDto createdUsers(List<CallSignUserDto> createdUsers) {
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
    // Jackson calls this setter for the createdUsers key, and an explicit JSON null leaves the
    // field null until an add recreates it.
    this.createdUsers = createdUsers;
  }

  public CallSignUserChangeSetDto addCreatedUsersItem(CallSignUserDto createdUsersItem) {
    // A null list is lazily replaced with an empty ArrayList, so an add after
    // setCreatedUsers(null) still succeeds.
    if (this.createdUsers == null) {
      this.createdUsers = new ArrayList<>();
    }
    this.createdUsers.add(createdUsersItem);
    return this;
  }

  public CallSignUserChangeSetDto removeCreatedUsersItem(CallSignUserDto createdUsersItem) {
    // A null item or a null list skips the removal, so these inputs return this unchanged instead
    // of throwing.
    if (createdUsersItem != null && this.createdUsers != null) {
      this.createdUsers.remove(createdUsersItem);
    }

    return this;
  }

  public CallSignUserChangeSetDto changedUsers(List<CallSignUserDto> changedUsers) {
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
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    CallSignUserChangeSetDto callSignUserChangeSet = (CallSignUserChangeSetDto) o;
    // The two list comparisons run first. super.equals(o) is evaluated only if both lists match,
    // in the same order.
    return Objects.equals(this.createdUsers, callSignUserChangeSet.createdUsers) &&
        Objects.equals(this.changedUsers, callSignUserChangeSet.changedUsers) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode() is mixed into the hash so that it stays consistent with equals, which also
    // consults the superclass.
    return Objects.hash(createdUsers, changedUsers, super.hashCode());
  }


  @Override
  public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class CallSignUserChangeSetDto {\n");
        // The superclass's own text goes on its own indented line ahead of the two lists.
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
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // For example, a list whose text is "[a\nb]" is printed as "[a\n    b]", which keeps nested
    // lines indented.
    return o.toString().replace("\n", "\n    ");
  }

}

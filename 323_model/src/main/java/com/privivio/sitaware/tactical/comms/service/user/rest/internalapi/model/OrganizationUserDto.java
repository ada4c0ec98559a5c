/*
 * Extends the common user fields with an organization id and a list of call sign aliases.
 * Equality, hashing and the text form each combine these two fields with the parent's result. The
 * list starts empty, so a user read from JSON without "callSignAliases" has an empty list, not
 * null.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonTypeName("OrganizationUser")
@JsonIgnoreProperties(
    value = "dummy",
    ignoreUnknown = true
)

public class OrganizationUserDto extends UserDto  {

  private String organizationId;
  /**
   * The getter hands out this live list, so adding to it changes the DTO; setCallSignAliases may
   * replace it with null.
   */
  private List<String> callSignAliases = new ArrayList<>();

  @JsonProperty("organizationId")
  public String getOrganizationId() {
    return organizationId;
  }

  @JsonProperty("organizationId")
  public void setOrganizationId(String organizationId) {
    this.organizationId = organizationId;
  }

  @JsonProperty("callSignAliases")
  public List<String> getCallSignAliases() {
    return callSignAliases;
  }

  @JsonProperty("callSignAliases")
  public void setCallSignAliases(List<String> callSignAliases) {
    this.callSignAliases = callSignAliases;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    OrganizationUserDto organizationUser = (OrganizationUserDto) o;
    // List equality depends on order, so aliases ["A","B"] and ["B","A"] make two users unequal.
    // The getClass check above means an OrganizationUserDto never equals a plain UserDto that has
    // the same shared fields.
    return Objects.equals(this.organizationId, organizationUser.organizationId) &&
        Objects.equals(this.callSignAliases, organizationUser.callSignAliases) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(organizationId, callSignAliases, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrganizationUserDto {\n");
    // The parent's multi-line text is indented four spaces so its fields nest inside this class
    // block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    organizationId: ").append(toIndentedString(organizationId)).append("\n");
    sb.append("    callSignAliases: ").append(toIndentedString(callSignAliases)).append("\n");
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

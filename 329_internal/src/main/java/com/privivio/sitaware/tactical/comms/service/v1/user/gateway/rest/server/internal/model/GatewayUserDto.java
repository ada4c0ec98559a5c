/*
 * Wraps a UserDto with a deletion flag for the user gateway and is the base of the call sign and
 * organization user DTOs. The Jackson type annotations make it polymorphic. Writing a subclass
 * adds a userType property with its registered name, and reading uses that name to choose the
 * subclass.
 */
package com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.UserDto;

/**
 * A user exported or imported through the user gateway, with its deletion flag. The "userType" property names the kind of user.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "userType")
@JsonSubTypes({
  // CallSignUser maps to GatewayCallSignUserDto, which adds mountedTrackId, and OrganizationUser
  // maps to GatewayOrganizationUserDto, which adds no fields.
  @JsonSubTypes.Type(value = GatewayCallSignUserDto.class, name = "CallSignUser"),
  @JsonSubTypes.Type(value = GatewayOrganizationUserDto.class, name = "OrganizationUser")
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class GatewayUserDto {

  private UserDto user;
  // Nullable Boolean, so an unset flag is null, which is distinct from false.
  private Boolean isDeleted;

  public GatewayUserDto user(UserDto user) {
    this.user = user;
    return this;
  }

  @JsonProperty("user")
  public UserDto getUser() {
    return user;
  }

  @JsonProperty("user")
  public void setUser(UserDto user) {
    this.user = user;
  }

  public GatewayUserDto isDeleted(Boolean isDeleted) {
    this.isDeleted = isDeleted;
    return this;
  }

  @JsonProperty("isDeleted")
  public Boolean getIsDeleted() {
    return isDeleted;
  }

  @JsonProperty("isDeleted")
  public void setIsDeleted(Boolean isDeleted) {
    this.isDeleted = isDeleted;
  }
}

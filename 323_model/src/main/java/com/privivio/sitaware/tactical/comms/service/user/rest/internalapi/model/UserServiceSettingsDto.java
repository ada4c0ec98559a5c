/*
 * Carries one setting, userRegistrationTimeout, as an integer JSON property; equality, hash and
 * text form depend on that value alone. The fluent method sets it and returns this, and Jackson
 * binds the get/set pair.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

@JsonTypeName("UserServiceSettings")
@JsonIgnoreProperties(
    value = "dummy",
    ignoreUnknown = true
)

public class UserServiceSettingsDto   {

  /**
   * Boxed Integer: a body without the property leaves it null, not zero, and unboxing null throws
   * NullPointerException. No unit or range is checked here.
   */
  private Integer userRegistrationTimeout;

  public UserServiceSettingsDto userRegistrationTimeout(Integer userRegistrationTimeout) {
    this.userRegistrationTimeout = userRegistrationTimeout;
    return this;
  }

  @JsonProperty("userRegistrationTimeout")
  public Integer getUserRegistrationTimeout() {
    return userRegistrationTimeout;
  }

  @JsonProperty("userRegistrationTimeout")
  public void setUserRegistrationTimeout(Integer userRegistrationTimeout) {
    this.userRegistrationTimeout = userRegistrationTimeout;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    UserServiceSettingsDto userServiceSettings = (UserServiceSettingsDto) o;
    // Objects.equals makes two unset settings equal, and an unset one unequal to any number, zero
    // included.
    return Objects.equals(this.userRegistrationTimeout, userServiceSettings.userRegistrationTimeout);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userRegistrationTimeout);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserServiceSettingsDto {\n");
    sb.append("    userRegistrationTimeout: ").append(toIndentedString(userRegistrationTimeout)).append("\n");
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

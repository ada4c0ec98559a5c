/*
 * Extends UserDto with a call sign string, bound by Jackson under the type name CallSignUser.
 * equals, hashCode and toString combine this field with the UserDto result, so both levels must
 * match for two objects to be equal.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

/**
 * value = "dummy" makes Jackson drop a JSON property named dummy. ignoreUnknown skips any other
 * property this class does not map.
 */
@JsonTypeName("CallSignUser")
@JsonIgnoreProperties(
    value = "dummy",
    ignoreUnknown = true
)

public class CallSignUserDto extends UserDto  {

  private String callSign;

  @JsonProperty("callSign")
  public String getCallSign() {
    return callSign;
  }

  @JsonProperty("callSign")
  public void setCallSign(String callSign) {
    this.callSign = callSign;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    CallSignUserDto callSignUser = (CallSignUserDto) o;
    // The exact class check above ensures super.equals(o) always receives an object of this same
    // class.
    return Objects.equals(this.callSign, callSignUser.callSign) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(callSign, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CallSignUserDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    callSign: ").append(toIndentedString(callSign)).append("\n");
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

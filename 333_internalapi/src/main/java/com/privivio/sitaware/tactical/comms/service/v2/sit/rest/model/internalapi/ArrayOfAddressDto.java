/*
 * Wraps a list of addresses in an object with a single address property, so JSON carries them as
 * {"address": [...]} instead of a bare array. Equality, hashing and text output all delegate to
 * the list.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A list of addresses.
 */
@JsonTypeName("ArrayOfAddress")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ArrayOfAddressDto {

  // The list is stored as passed, not copied, so later changes to the caller's list show through
  // here; it may also be null.
  @Valid
  private List<AddressDto> address;

  public ArrayOfAddressDto address(List<AddressDto> address) {
    this.address = address;
    return this;
  }

  @JsonProperty("address")
  public List<AddressDto> getAddress() {
    return address;
  }

  @JsonProperty("address")
  public void setAddress(List<AddressDto> address) {
    this.address = address;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ArrayOfAddressDto arrayOfAddress = (ArrayOfAddressDto) o;
    // A null list and an empty list are not equal, and two lists holding the same addresses in a
    // different order are not equal either.
    return Objects.equals(this.address, arrayOfAddress.address);
  }

  @Override
  public int hashCode() {
    return Objects.hash(address);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ArrayOfAddressDto {\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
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

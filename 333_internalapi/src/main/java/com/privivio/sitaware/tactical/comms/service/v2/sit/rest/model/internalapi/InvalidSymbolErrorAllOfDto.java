/*
 * Wraps a list of invalid-symbol entries for JSON, letting callers replace the whole list or add
 * and remove single entries. The list starts empty, but the setters can put any list in its place,
 * null included. The item methods handle a null field.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("InvalidSymbolError_allOf")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class InvalidSymbolErrorAllOfDto {

  @Valid
  private List<InvalidSymbolDto> invalidSymbols = new ArrayList<>();

  // Stores the caller's list itself, not a copy, so later changes on either side show through.
  // addInvalidSymbolsItem then works only if that list can be modified.
  public InvalidSymbolErrorAllOfDto invalidSymbols(List<InvalidSymbolDto> invalidSymbols) {
    this.invalidSymbols = invalidSymbols;
    return this;
  }

  /**
   * Get invalidSymbols
   * @return invalidSymbols
  */

  @JsonProperty("invalidSymbols")
  public List<InvalidSymbolDto> getInvalidSymbols() {
    return invalidSymbols;
  }

  @JsonProperty("invalidSymbols")
  public void setInvalidSymbols(List<InvalidSymbolDto> invalidSymbols) {
    this.invalidSymbols = invalidSymbols;
  }

  public InvalidSymbolErrorAllOfDto addInvalidSymbolsItem(InvalidSymbolDto invalidSymbolsItem) {
    // A null field, for example after setInvalidSymbols(null), is replaced by a new empty list, so
    // adding never hits a null field.
    if (this.invalidSymbols == null) {
      this.invalidSymbols = new ArrayList<>();
    }
    this.invalidSymbols.add(invalidSymbolsItem);
    return this;
  }

  public InvalidSymbolErrorAllOfDto removeInvalidSymbolsItem(InvalidSymbolDto invalidSymbolsItem) {
    // A null item or a null list makes this a no-op. Otherwise List.remove drops only the first
    // equal entry, so [a, a] becomes [a].
    if (invalidSymbolsItem != null && this.invalidSymbols != null) {
      this.invalidSymbols.remove(invalidSymbolsItem);
    }
    return this;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InvalidSymbolErrorAllOfDto invalidSymbolErrorAllOf = (InvalidSymbolErrorAllOfDto) o;
    // List equality is order-sensitive: [a, b] and [b, a] are not equal, and a null list equals
    // only another null list.
    return Objects.equals(this.invalidSymbols, invalidSymbolErrorAllOf.invalidSymbols);
  }

  @Override
  public int hashCode() {
    return Objects.hash(invalidSymbols);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InvalidSymbolErrorAllOfDto {\n");
    sb.append("    invalidSymbols: ").append(toIndentedString(invalidSymbols)).append("\n");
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

/*
 * Extends ErrorDto with a list of InvalidSymbolDto entries, each naming one rejected symbol and
 * its reason. Jackson reads and writes the list under the key "invalidSymbols", and unknown keys
 * are skipped. Equality, hashing and text output cover both the list and the inherited error
 * state.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * The body of an error response naming the invalid symbols.
 */
@JsonTypeName("InvalidSymbolError")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class InvalidSymbolErrorDto extends ErrorDto {

  @Valid
  private List<InvalidSymbolDto> invalidSymbols;

  // The caller's list is stored as given rather than copied, so later changes to that list show
  // through this object.
  public InvalidSymbolErrorDto invalidSymbols(List<InvalidSymbolDto> invalidSymbols) {
    this.invalidSymbols = invalidSymbols;
    return this;
  }

  @JsonProperty("invalidSymbols")
  public List<InvalidSymbolDto> getInvalidSymbols() {
    return invalidSymbols;
  }

  @JsonProperty("invalidSymbols")
  public void setInvalidSymbols(List<InvalidSymbolDto> invalidSymbols) {
    this.invalidSymbols = invalidSymbols;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InvalidSymbolErrorDto invalidSymbolError = (InvalidSymbolErrorDto) o;
    // List equality is element by element and in order, so the same entries in a different order
    // are unequal. A null list also differs from an empty one.
    return Objects.equals(this.invalidSymbols, invalidSymbolError.invalidSymbols) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(invalidSymbols, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InvalidSymbolErrorDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    // The list's own toString is indented by toIndentedString, so entries whose text spans several
    // lines stay nested under "invalidSymbols:".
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

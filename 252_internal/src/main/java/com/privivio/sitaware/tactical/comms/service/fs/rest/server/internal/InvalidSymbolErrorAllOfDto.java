/*
 * Carries a list of InvalidSymbolDto entries for JSON binding, starting as an empty list so
 * callers can add items without a null check. The add and remove helpers edit that list in place.
 * The fluent and plain setters swap in whatever list is passed, including null.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("InvalidSymbolError_allOf")
@JsonIgnoreProperties(value={ "dummy" }, ignoreUnknown = true)
public class InvalidSymbolErrorAllOfDto {

  // @Valid makes Bean Validation cascade into each element when this object is validated.
  private @Valid List<InvalidSymbolDto> invalidSymbols = new ArrayList<>();

  // Stores the caller's list itself, not a copy, so later changes the caller makes to that list
  // show up here.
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

  /**
   * Set invalidSymbols
   * @param invalidSymbols invalidSymbols
   */
  @JsonProperty("invalidSymbols")
  public void setInvalidSymbols(List<InvalidSymbolDto> invalidSymbols) {
    this.invalidSymbols = invalidSymbols;
  }

  public InvalidSymbolErrorAllOfDto addInvalidSymbolsItem(InvalidSymbolDto invalidSymbolsItem) {
    // A setter may have stored null, so the list is rebuilt before adding; duplicates are kept.
    if (this.invalidSymbols == null) {
      this.invalidSymbols = new ArrayList<>();
    }
    this.invalidSymbols.add(invalidSymbolsItem);
    return this;
  }

  public InvalidSymbolErrorAllOfDto removeInvalidSymbolsItem(InvalidSymbolDto invalidSymbolsItem) {
    // A null item or a null list makes this a no-op; otherwise List.remove drops only the first
    // element equal to the item.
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
    // List equality is order-sensitive, so [a, b] and [b, a] are not equal.
    return Objects.equals(invalidSymbols, invalidSymbolErrorAllOf.invalidSymbols);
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

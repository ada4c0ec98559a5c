/*
 * Adds no fields to FacSymbolWithIDDto and is kept apart only by its JSON type name and runtime
 * class. Its equals, hashCode and toString pass through to the superclass and wrap the results.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

/**
 * A FAC initial point.
 */
@JsonTypeName("FacInitialPoint")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class FacInitialPointDto extends FacSymbolWithIDDto {

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because the classes must match exactly, an initial point and a target never compare equal,
    // even when their xmlId and inherited data match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    // Objects.hash of a single value gives 31 plus that value, e.g. 31 when super.hashCode() is 0.
    return Objects.hash(super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FacInitialPointDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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

/*
 * Maps each of eight constants to a wire string identical to its name; Jackson writes a constant
 * through toString and reads it back through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * One of the eight cardinal and intercardinal directions.
 */
public enum CardinalDirectionDto {

  N(String.valueOf("N")),

  NE(String.valueOf("NE")),

  E(String.valueOf("E")),

  SE(String.valueOf("SE")),

  S(String.valueOf("S")),

  SW(String.valueOf("SW")),

  W(String.valueOf("W")),

  NW(String.valueOf("NW"));

  private String value;

  CardinalDirectionDto (String v) {
      value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Scans the constants for an exact, case-sensitive match, so "NE" yields NE while "ne" or null
   * throws IllegalArgumentException.
   */
  @JsonCreator
  public static CardinalDirectionDto fromValue(String value) {
    for (CardinalDirectionDto b : CardinalDirectionDto.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}

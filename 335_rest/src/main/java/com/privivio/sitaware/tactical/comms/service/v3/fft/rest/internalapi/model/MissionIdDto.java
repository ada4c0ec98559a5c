/*
 * Maps mission names between JSON text and constants: @JsonValue writes each constant as its value
 * string, and @JsonCreator reads text back through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The missions a track or position belongs to, by name.
 */
public enum MissionIdDto {

  A("A"),
  B("B"),
  C("C"),
  D("D"),
  E("E"),
  F("F"),
  G("G"),
  H("H"),
  I("I"),
  J("J"),
  K("K"),
  L("L"),
  M("M"),
  N("N"),
  O("O"),
  P("P"),
  Q("Q"),
  R("R"),
  S("S"),
  T("T"),
  UNKNOWN("UNKNOWN");

  private final String value;

  MissionIdDto(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

  @JsonCreator
  public static MissionIdDto fromValue(String value) {
    // Scans the constants in declaration order for an exact, case-sensitive match, so "a" matches
    // nothing.
    for (MissionIdDto b : MissionIdDto.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    // A null value never equals a stored string, so null ends here too, as does any name outside
    // the list.
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}

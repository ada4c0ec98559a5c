/*
 * Lists the 21 mission ids, A to T and UNKNOWN, each with the string that Jackson writes through
 * toString and reads back through fromValue.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Id of a mission: the letters A to T, or UNKNOWN.
 */
public enum MissionIdDto {

  A(String.valueOf("A")),
  B(String.valueOf("B")),
  C(String.valueOf("C")),
  D(String.valueOf("D")),
  E(String.valueOf("E")),
  F(String.valueOf("F")),
  G(String.valueOf("G")),
  H(String.valueOf("H")),
  I(String.valueOf("I")),
  J(String.valueOf("J")),
  K(String.valueOf("K")),
  L(String.valueOf("L")),
  M(String.valueOf("M")),
  N(String.valueOf("N")),
  O(String.valueOf("O")),
  P(String.valueOf("P")),
  Q(String.valueOf("Q")),
  R(String.valueOf("R")),
  S(String.valueOf("S")),
  T(String.valueOf("T")),
  UNKNOWN(String.valueOf("UNKNOWN"));

  /**
   * Set once by the constructor, and for every constant it equals the constant's own name.
   */
  private String value;

  MissionIdDto(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static MissionIdDto fromValue(String value) {
    for (MissionIdDto b : MissionIdDto.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}

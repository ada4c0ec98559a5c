/*
 * Maps operational status values to and from JSON text: the constant names are all upper case,
 * while the carried text, written via toString and read via fromValue, keeps camel case, e.g.
 * MARGINALLYOPERATIONAL travels as "MarginallyOperational".
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Operational status of a unit, equipment or installation.
 */
public enum OperationalStatusDto {

  OPERATIONAL(String.valueOf("Operational")),

  MARGINALLYOPERATIONAL(String.valueOf("MarginallyOperational")),

  NOTOPERATIONAL(String.valueOf("NotOperational")),

  SUBSTANTIALLYOPERATIONAL(String.valueOf("SubstantiallyOperational")),

  TEMPORARILYNOTOPERATIONAL(String.valueOf("TemporarilyNotOperational")),

  NOTKNOWN(String.valueOf("NotKnown"));

  private String value;

  OperationalStatusDto (String v) {
      value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static OperationalStatusDto fromValue(String value) {
    // Exact, case-sensitive match on the carried text; "OPERATIONAL" or null throws
    // IllegalArgumentException.
    for (OperationalStatusDto b : OperationalStatusDto.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}

/*
 * Maps the three zeroizable data types to and from JSON text, like the mission ids do. Jackson
 * writes the stored text via toString and reads it back through fromValue. fromValue scans all
 * constants and throws IllegalArgumentException on any text that matches none exactly, null
 * included.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of data that can be zeroized.
 */
public enum ZeroizableDataTypeDto {

  FFT(String.valueOf("FFT")),
  SIT(String.valueOf("SIT")),
  UNIT(String.valueOf("UNIT"));

  private String value;

  ZeroizableDataTypeDto(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static ZeroizableDataTypeDto fromValue(String value) {
    for (ZeroizableDataTypeDto b : ZeroizableDataTypeDto.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}

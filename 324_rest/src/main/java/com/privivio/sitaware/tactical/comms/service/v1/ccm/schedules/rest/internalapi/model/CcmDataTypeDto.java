/*
 * Each constant serializes as its value text, which equals its name, and fromValue maps that text
 * back when Jackson reads JSON.
 */
package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of data a schedule can send.
 */
public enum CcmDataTypeDto {

  FFT(String.valueOf("FFT")),

  SIT(String.valueOf("SIT")),

  MSG(String.valueOf("MSG")),

  MSG_ATTACHMENT(String.valueOf("MSG_ATTACHMENT")),

  MSG_ATTACHMENT_COMPRESSED(String.valueOf("MSG_ATTACHMENT_COMPRESSED"));

  private String value;

  CcmDataTypeDto (String v) {
      value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static CcmDataTypeDto fromValue(String value) {
    // The match is exact and case-sensitive, so "fft" or null finds nothing and reaches the
    // exception, which fails the JSON read.
    for (CcmDataTypeDto b : CcmDataTypeDto.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}

/*
 * Holds a track's symbol code and sub symbol code as two plain strings mapped to JSON through
 * annotated accessors. Each fluent setter returns this for chaining, and unknown properties are
 * skipped on read.
 */
package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The symbol code and sub symbol code of a track.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolCodeDto {

  /**
   * The codes are stored exactly as given, with no format check, so empty or null codes pass
   * through.
   */
  private String symbolCode;
  private String subSymbolCode;

  public SymbolCodeDto symbolCode(String symbolCode) {
    this.symbolCode = symbolCode;
    return this;
  }

  @JsonProperty("symbolCode")
  public String getSymbolCode() {
    return symbolCode;
  }

  @JsonProperty("symbolCode")
  public void setSymbolCode(String symbolCode) {
    this.symbolCode = symbolCode;
  }

  public SymbolCodeDto subSymbolCode(String subSymbolCode) {
    this.subSymbolCode = subSymbolCode;
    return this;
  }

  @JsonProperty("subSymbolCode")
  public String getSubSymbolCode() {
    return subSymbolCode;
  }

  @JsonProperty("subSymbolCode")
  public void setSubSymbolCode(String subSymbolCode) {
    this.subSymbolCode = subSymbolCode;
  }
}

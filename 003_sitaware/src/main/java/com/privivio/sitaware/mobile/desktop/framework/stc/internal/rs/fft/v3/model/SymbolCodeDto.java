/*
 * Carries a symbol code and a sub symbol code as two nullable strings. Jackson reads and writes
 * them through the annotated accessors, and code builds instances with the chaining methods.
 * Unknown JSON properties are ignored on read. equals, hashCode and toString use both fields.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import javax.validation.Valid;

/**
 * SymbolCode as the REST service sends and receives it.
 */
@JsonTypeName("SymbolCode")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolCodeDto {

  /**
   * No format or length check is applied here, so any string, whether empty or null, is stored as
   * given.
   */
  @Valid
  private String symbolCode;

  @Valid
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Strings compare by content and with case sensitivity, so codes that differ only in letter
    // case are unequal. Two instances with both fields null are equal.
    SymbolCodeDto symbolCode = (SymbolCodeDto) o;
    return Objects.equals(this.symbolCode, symbolCode.symbolCode) &&
        Objects.equals(this.subSymbolCode, symbolCode.subSymbolCode);
  }

  @Override
  public int hashCode() {
    return Objects.hash(symbolCode, subSymbolCode);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SymbolCodeDto {\n");
    sb.append("    symbolCode: ").append(toIndentedString(symbolCode)).append("\n");
    sb.append("    subSymbolCode: ").append(toIndentedString(subSymbolCode)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * A null field prints as "null". Line breaks inside a value are followed by four spaces, so the
   * text stays inside the block.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}

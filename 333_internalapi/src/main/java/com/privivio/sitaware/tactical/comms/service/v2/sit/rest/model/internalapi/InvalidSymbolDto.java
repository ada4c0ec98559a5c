/*
 * Pairs a symbol's UUID with a text reason, for reporting that the symbol was rejected. Jackson
 * binds the "symbol" and "reason" keys through the getter and setter pairs, and unknown keys are
 * ignored. Both fields may be null. The fluent methods let a caller build an entry in one chained
 * expression.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;

/**
 * An invalid symbol and why it is invalid.
 */
@JsonTypeName("InvalidSymbol")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class InvalidSymbolDto {

  @Valid
  private UUID symbol;

  @Valid
  private String reason;

  // The fluent method returns this, as in new InvalidSymbolDto().symbol(id).reason(text).
  public InvalidSymbolDto symbol(UUID symbol) {
    this.symbol = symbol;
    return this;
  }

  @JsonProperty("symbol")
  public UUID getSymbol() {
    return symbol;
  }

  @JsonProperty("symbol")
  public void setSymbol(UUID symbol) {
    this.symbol = symbol;
  }

  public InvalidSymbolDto reason(String reason) {
    this.reason = reason;
    return this;
  }

  @JsonProperty("reason")
  public String getReason() {
    return reason;
  }

  @JsonProperty("reason")
  public void setReason(String reason) {
    this.reason = reason;
  }

  // Two entries are equal only when both the UUID and the reason match, so one symbol reported
  // with two different reasons gives two unequal entries.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InvalidSymbolDto invalidSymbol = (InvalidSymbolDto) o;
    return Objects.equals(this.symbol, invalidSymbol.symbol) &&
        Objects.equals(this.reason, invalidSymbol.reason);
  }

  @Override
  public int hashCode() {
    // The hash is built from the same two fields that equals compares. Either field may be null
    // without an error.
    return Objects.hash(symbol, reason);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InvalidSymbolDto {\n");
    sb.append("    symbol: ").append(toIndentedString(symbol)).append("\n");
    sb.append("    reason: ").append(toIndentedString(reason)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null symbol or reason prints as "null" instead of throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}

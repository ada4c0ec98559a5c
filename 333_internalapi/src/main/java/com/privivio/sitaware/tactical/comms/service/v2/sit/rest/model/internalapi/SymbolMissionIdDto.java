/*
 * Pairs a symbol with the mission id it belongs to for JSON exchange under the type name
 * "SymbolMissionId". Both members are other DTOs, so equals, hashCode and toString each delegate
 * to theirs rather than inspecting fields directly.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A symbol and the mission it belongs to.
 */
@JsonTypeName("SymbolMissionId")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class SymbolMissionIdDto {

  @Valid
  private MissionIdDto missionId;

  // Declared as SymbolDto, so any subclass such as UnitDto or TacticalGraphicDto can be stored
  // here.
  @Valid
  private SymbolDto symbol;

  public SymbolMissionIdDto missionId(MissionIdDto missionId) {
    this.missionId = missionId;
    return this;
  }

  @JsonProperty("missionId")
  public MissionIdDto getMissionId() {
    return missionId;
  }

  @JsonProperty("missionId")
  public void setMissionId(MissionIdDto missionId) {
    this.missionId = missionId;
  }

  public SymbolMissionIdDto symbol(SymbolDto symbol) {
    this.symbol = symbol;
    return this;
  }

  @JsonProperty("symbol")
  public SymbolDto getSymbol() {
    return symbol;
  }

  @JsonProperty("symbol")
  public void setSymbol(SymbolDto symbol) {
    this.symbol = symbol;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SymbolMissionIdDto symbolMissionId = (SymbolMissionIdDto) o;
    // Equality of the pair rests on the symbols' own equals; for the subclasses shown that
    // includes a getClass check, so a UnitDto and a TacticalGraphicDto symbol are never equal
    // here.
    return Objects.equals(this.missionId, symbolMissionId.missionId) &&
        Objects.equals(this.symbol, symbolMissionId.symbol);
  }

  @Override
  public int hashCode() {
    return Objects.hash(missionId, symbol);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SymbolMissionIdDto {\n");
    sb.append("    missionId: ").append(toIndentedString(missionId)).append("\n");
    // The symbol's multi-line toString is indented by toIndentedString so it nests under the
    // symbol label.
    sb.append("    symbol: ").append(toIndentedString(symbol)).append("\n");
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

/*
 * Adds a free-text occupant to the tactical graphic type it extends and maps it to JSON through
 * Jackson. Equality, hashing and the debug text each join the occupant with the parent's own
 * result.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A battle position tactical graphic.
 */
@JsonTypeName("BattlePosition")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class BattlePositionDto extends TacticalGraphicDto {

  // A plain string stored exactly as given. Comparison is case-sensitive, so "Alpha" and "alpha"
  // make unequal positions.
  @Valid
  private String occupant;

  public BattlePositionDto occupant(String occupant) {
    this.occupant = occupant;
    return this;
  }

  @JsonProperty("occupant")
  public String getOccupant() {
    return occupant;
  }

  @JsonProperty("occupant")
  public void setOccupant(String occupant) {
    this.occupant = occupant;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BattlePositionDto battlePosition = (BattlePositionDto) o;
    // The local field is compared first and the parent last, so the && chain stops on a differing
    // occupant before super.equals runs.
    return Objects.equals(this.occupant, battlePosition.occupant) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(occupant, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BattlePositionDto {\n");
    // Nests the parent's text as an indented block ahead of the occupant line.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    occupant: ").append(toIndentedString(occupant)).append("\n");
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

/*
 * Holds the JSON form of a visibility symbol: a compass direction and a range added to the fields
 * inherited from MeteorologyDto. Jackson reads and writes it through the @JsonProperty getters and
 * setters. The fluent methods set the same fields and return the instance, so code can build one
 * in a single chained expression. equals, hashCode and toString each fold in the superclass
 * result, so two visibilities match only when their inherited fields match too.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A visibility symbol.
 */
@JsonTypeName("Visibility")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class VisibilityDto extends MeteorologyDto {

  // Each constant carries the exact text used in JSON. The constant names themselves never appear
  // on the wire.
  public enum DirectionEnum {
    /**
     * "Null" is an ordinary string value. It is distinct from a JSON null or a missing direction,
     * either of which leaves the field null.
     */
    NULL(String.valueOf("Null")),

    NORTH(String.valueOf("North")),

    NORTHNORTHEAST(String.valueOf("NorthNortheast")),

    NORTHEAST(String.valueOf("Northeast")),

    EASTNORTHEAST(String.valueOf("EastNortheast")),

    EAST(String.valueOf("East")),

    EASTSOUTHEAST(String.valueOf("EastSoutheast")),

    SOUTHEAST(String.valueOf("Southeast")),

    SOUTHSOUTHEAST(String.valueOf("SouthSoutheast")),

    SOUTH(String.valueOf("South")),

    SOUTHSOUTHWEST(String.valueOf("SouthSouthwest")),

    SOUTHWEST(String.valueOf("Southwest")),

    WESTSOUTHWEST(String.valueOf("WestSouthwest")),

    WEST(String.valueOf("West")),

    WESTNORTHWEST(String.valueOf("WestNorthwest")),

    NORTHWEST(String.valueOf("Northwest")),

    NORTHNORTHWEST(String.valueOf("NorthNorthwest")),

    ALLDIRECTIONS(String.valueOf("AllDirections"));

    private String value;

    DirectionEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Scans every constant for an exact, case-sensitive match. Input such as "northeast",
     * "NORTHEAST" or null matches nothing and throws IllegalArgumentException, which Jackson
     * reports as a deserialization failure.
     */
    @JsonCreator
    public static DirectionEnum fromValue(String value) {
      for (DirectionEnum b : DirectionEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @Valid
  private DirectionEnum direction;

  @Valid
  private Double range;

  // Fluent counterpart of setDirection that returns this, so a call can continue with .range(...)
  // on the same object.
  public VisibilityDto direction(DirectionEnum direction) {
    this.direction = direction;
    return this;
  }

  @JsonProperty("direction")
  public DirectionEnum getDirection() {
    return direction;
  }

  @JsonProperty("direction")
  public void setDirection(DirectionEnum direction) {
    this.direction = direction;
  }

  public VisibilityDto range(Double range) {
    this.range = range;
    return this;
  }

  @JsonProperty("range")
  public Double getRange() {
    return range;
  }

  @JsonProperty("range")
  public void setRange(Double range) {
    this.range = range;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing classes rather than using instanceof means an instance of a subclass never equals
    // a VisibilityDto, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VisibilityDto visibility = (VisibilityDto) o;
    // Objects.equals treats two null fields as equal. The superclass check runs only after both
    // local fields match.
    return Objects.equals(this.direction, visibility.direction) &&
        Objects.equals(this.range, visibility.range) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode is mixed in because equals also checks super.equals, so objects that are
    // equal always hash alike.
    return Objects.hash(direction, range, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VisibilityDto {\n");
    // The superclass text comes first. toIndentedString shifts its inner lines right so they nest
    // under this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    direction: ").append(toIndentedString(direction)).append("\n");
    sb.append("    range: ").append(toIndentedString(range)).append("\n");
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
    // Every line after the first gains four leading spaces. For example, "a\nb" becomes "a\n
    // b". A null field prints as "null".
    return o.toString().replace("\n", "\n    ");
  }
}

/*
 * Models a minefield as a TacticalGraphicDto plus an end time, a content kind and a layout
 * pattern. The two nested enums carry exact wire strings that are written through @JsonValue and
 * parsed through the @JsonCreator fromValue. Jackson binds each property through its getter and
 * setter pair and ignores unknown keys. The fluent methods set one field and return this for
 * chaining. Equality and hashing combine all three fields with the inherited graphic state.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A minefield tactical graphic.
 */
@JsonTypeName("Minefield")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class MinefieldDto extends TacticalGraphicDto {

  // Each constant stores its exact wire string. For example, ANTIPERSONNEL serializes as
  // "Antipersonnel".
  public enum MinefieldContentEnum {
    NOTOTHERWISESPECIFIED(String.valueOf("NotOtherwiseSpecified")),

    ANTITANK(String.valueOf("Antitank")),

    ANTIPERSONNEL(String.valueOf("Antipersonnel")),

    MIXED(String.valueOf("Mixed"));

    private String value;

    MinefieldContentEnum (String v) {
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

    @JsonCreator
    public static MinefieldContentEnum fromValue(String value) {
      // The lookup needs an exact, case-sensitive match, so "Mixed" returns MIXED while "mixed" or
      // null reach the throw.
      for (MinefieldContentEnum b : MinefieldContentEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // NOTKNOWN is a real constant and is distinct from leaving the pattern field null.
  public enum MinefieldPatternEnum {
    NOTKNOWN(String.valueOf("NotKnown")),

    REGULAR(String.valueOf("Regular")),

    SCATTERED(String.valueOf("Scattered")),

    THICKENED(String.valueOf("Thickened"));

    private String value;

    MinefieldPatternEnum (String v) {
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

    @JsonCreator
    public static MinefieldPatternEnum fromValue(String value) {
      for (MinefieldPatternEnum b : MinefieldPatternEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // The time keeps its UTC offset as given, and no ordering against any other time of the graphic
  // is checked here.
  @Valid
  private OffsetDateTime endTime;

  @Valid
  private MinefieldContentEnum minefieldContent;

  @Valid
  private MinefieldPatternEnum minefieldPattern;

  public MinefieldDto endTime(OffsetDateTime endTime) {
    this.endTime = endTime;
    return this;
  }

  @JsonProperty("endTime")
  public OffsetDateTime getEndTime() {
    return endTime;
  }

  @JsonProperty("endTime")
  public void setEndTime(OffsetDateTime endTime) {
    this.endTime = endTime;
  }

  public MinefieldDto minefieldContent(MinefieldContentEnum minefieldContent) {
    this.minefieldContent = minefieldContent;
    return this;
  }

  @JsonProperty("minefieldContent")
  public MinefieldContentEnum getMinefieldContent() {
    return minefieldContent;
  }

  @JsonProperty("minefieldContent")
  public void setMinefieldContent(MinefieldContentEnum minefieldContent) {
    this.minefieldContent = minefieldContent;
  }

  public MinefieldDto minefieldPattern(MinefieldPatternEnum minefieldPattern) {
    this.minefieldPattern = minefieldPattern;
    return this;
  }

  @JsonProperty("minefieldPattern")
  public MinefieldPatternEnum getMinefieldPattern() {
    return minefieldPattern;
  }

  @JsonProperty("minefieldPattern")
  public void setMinefieldPattern(MinefieldPatternEnum minefieldPattern) {
    this.minefieldPattern = minefieldPattern;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MinefieldDto minefield = (MinefieldDto) o;
    // OffsetDateTime.equals compares the local time and the offset, so 12:00Z and 13:00+01:00 are
    // unequal even though they are the same instant.
    return Objects.equals(this.endTime, minefield.endTime) &&
        Objects.equals(this.minefieldContent, minefield.minefieldContent) &&
        Objects.equals(this.minefieldPattern, minefield.minefieldPattern) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // The hash uses the same fields as equals, so the offset rule above applies to hashing as
    // well.
    return Objects.hash(endTime, minefieldContent, minefieldPattern, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MinefieldDto {\n");
    // Every value, the inherited text included, passes through toIndentedString, so a null field
    // prints as "null" and multi-line text stays indented.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    minefieldContent: ").append(toIndentedString(minefieldContent)).append("\n");
    sb.append("    minefieldPattern: ").append(toIndentedString(minefieldPattern)).append("\n");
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
    // Each newline becomes a newline plus four spaces, so every line after the first moves one
    // nesting level to the right.
    return o.toString().replace("\n", "\n    ");
  }
}

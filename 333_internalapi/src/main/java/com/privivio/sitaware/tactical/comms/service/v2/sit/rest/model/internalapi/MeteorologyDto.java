/*
 * Models a meteorology symbol as a SymbolDto plus an interpretation, a probability and a source,
 * and other meteorology types such as IcingDto extend it. The two nested enums map to their exact
 * wire strings through @JsonValue and back through their @JsonCreator fromValue. Every property
 * starts out null, and Jackson binds each one through its getter and setter pair while ignoring
 * unknown keys. Equality, hashing and toString cover these three fields together with the
 * parent's.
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
 * A meteorology symbol.
 */
@JsonTypeName("Meteorology")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class MeteorologyDto extends SymbolDto {

  public enum InterpretationEnum {
    /**
     * NULL is an ordinary constant whose wire string is "Null". It is distinct from leaving the
     * field as a Java or JSON null.
     */
    NULL(String.valueOf("Null")),

    ABSOLUTEMAXIMUM(String.valueOf("AbsoluteMaximum")),

    ABSOLUTEMINIMUM(String.valueOf("AbsoluteMinimum")),

    AVERAGEMAXIMUM(String.valueOf("AverageMaximum")),

    AVERAGEMINIMUM(String.valueOf("AverageMinimum")),

    NOMINAL(String.valueOf("Nominal"));

    private String value;

    InterpretationEnum (String v) {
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
    public static InterpretationEnum fromValue(String value) {
      // The match is exact and case-sensitive, so "Nominal" returns NOMINAL while "nominal" throws
      // IllegalArgumentException.
      for (InterpretationEnum b : InterpretationEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // The source has three constants, with "Null" again being a real value and not an absence.
  public enum SourceEnum {
    NULL(String.valueOf("Null")),

    FORECAST(String.valueOf("Forecast")),

    OBSERVED(String.valueOf("Observed"));

    private String value;

    SourceEnum (String v) {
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
    public static SourceEnum fromValue(String value) {
      // This uses the same linear lookup, so "Forecast" maps to FORECAST and any other spelling is
      // rejected.
      for (SourceEnum b : SourceEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @Valid
  private InterpretationEnum interpretation;

  // No range is checked here, so any Double, null included, is stored exactly as given.
  @Valid
  private Double probability;

  @Valid
  private SourceEnum source;

  public MeteorologyDto interpretation(InterpretationEnum interpretation) {
    this.interpretation = interpretation;
    return this;
  }

  @JsonProperty("interpretation")
  public InterpretationEnum getInterpretation() {
    return interpretation;
  }

  @JsonProperty("interpretation")
  public void setInterpretation(InterpretationEnum interpretation) {
    this.interpretation = interpretation;
  }

  public MeteorologyDto probability(Double probability) {
    this.probability = probability;
    return this;
  }

  @JsonProperty("probability")
  public Double getProbability() {
    return probability;
  }

  @JsonProperty("probability")
  public void setProbability(Double probability) {
    this.probability = probability;
  }

  public MeteorologyDto source(SourceEnum source) {
    this.source = source;
    return this;
  }

  @JsonProperty("source")
  public SourceEnum getSource() {
    return source;
  }

  @JsonProperty("source")
  public void setSource(SourceEnum source) {
    this.source = source;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MeteorologyDto meteorology = (MeteorologyDto) o;
    // Double.equals compares exact bit patterns, so two NaN probabilities count as equal while 0.0
    // and -0.0 do not.
    return Objects.equals(this.interpretation, meteorology.interpretation) &&
        Objects.equals(this.probability, meteorology.probability) &&
        Objects.equals(this.source, meteorology.source) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // The hash covers the same three fields as equals, plus the parent hash.
    return Objects.hash(interpretation, probability, source, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MeteorologyDto {\n");
    // The parent's text is indented first, followed by one labelled line per field. A null field
    // shows as "null".
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    interpretation: ").append(toIndentedString(interpretation)).append("\n");
    sb.append("    probability: ").append(toIndentedString(probability)).append("\n");
    sb.append("    source: ").append(toIndentedString(source)).append("\n");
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

/*
 * Carries a wind symbol in JSON: air stability, altitude layer, direction, effective downwind
 * direction, speed rate and nuclear yield qualifier, on top of the MeteorologyDto fields. Each of
 * the three nested enums maps its constants to the strings written in JSON: @JsonValue on toString
 * writes the string, and @JsonCreator on fromValue reads it back. Unlike VisibilityDto, whose
 * direction is an enum, this class holds direction as a plain Double. Equality, hashing and
 * toString include the superclass fields.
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
 * A wind symbol.
 */
@JsonTypeName("Wind")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class WindDto extends MeteorologyDto {

  // Constants are written as mixed-case strings. For example, DETAILEDSLIGHTLYUNSTABLE becomes
  // "DetailedSlightlyUnstable". "Null" is a real value, distinct from leaving airStability unset.
  public enum AirStabilityEnum {
    NULL(String.valueOf("Null")),

    SIMPLIFIEDNEUTRAL(String.valueOf("SimplifiedNeutral")),

    SIMPLIFIEDSTABLE(String.valueOf("SimplifiedStable")),

    SIMPLIFIEDUNSTABLE(String.valueOf("SimplifiedUnstable")),

    DETAILEDSTABLE(String.valueOf("DetailedStable")),

    DETAILEDUNSTABLE(String.valueOf("DetailedUnstable")),

    DETAILEDSLIGHTLYUNSTABLE(String.valueOf("DetailedSlightlyUnstable")),

    DETAILEDSLIGHTLYSTABLE(String.valueOf("DetailedSlightlyStable")),

    DETAILEDVERYSTABLE(String.valueOf("DetailedVeryStable")),

    DETAILEDVERYUNSTABLE(String.valueOf("DetailedVeryUnstable")),

    DETAILEDNEUTRAL(String.valueOf("DetailedNeutral"));

    private String value;

    AirStabilityEnum (String v) {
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
     * Makes a linear, case-sensitive scan over the eleven constants. An unknown string, or null,
     * throws IllegalArgumentException and fails deserialization.
     */
    @JsonCreator
    public static AirStabilityEnum fromValue(String value) {
      for (AirStabilityEnum b : AirStabilityEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Has sixteen constants: "Null" plus fifteen others whose JSON strings equal their constant
  // names. For example, M14000 is written as "M14000".
  public enum AltitudeLayerEnum {
    NULL(String.valueOf("Null")),

    M2000(String.valueOf("M2000")),

    M4000(String.valueOf("M4000")),

    M6000(String.valueOf("M6000")),

    M8000(String.valueOf("M8000")),

    M10000(String.valueOf("M10000")),

    M12000(String.valueOf("M12000")),

    M14000(String.valueOf("M14000")),

    M16000(String.valueOf("M16000")),

    M18000(String.valueOf("M18000")),

    M20000(String.valueOf("M20000")),

    M22000(String.valueOf("M22000")),

    M24000(String.valueOf("M24000")),

    M26000(String.valueOf("M26000")),

    M28000(String.valueOf("M28000")),

    M30000(String.valueOf("M30000"));

    private String value;

    AltitudeLayerEnum (String v) {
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
     * The match is exact. "m2000" or "2000" throws IllegalArgumentException, and so does null.
     */
    @JsonCreator
    public static AltitudeLayerEnum fromValue(String value) {
      for (AltitudeLayerEnum b : AltitudeLayerEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Unlike the other two enums, this one has no "Null" constant. Its first constant is NOTKNOWN,
  // written as "NotKnown".
  public enum NuclearYieldQualifierEnum {
    NOTKNOWN(String.valueOf("NotKnown")),

    ALFA(String.valueOf("Alfa")),

    BRAVO(String.valueOf("Bravo")),

    CHARLIE(String.valueOf("Charlie")),

    DELTA(String.valueOf("Delta")),

    ECHO(String.valueOf("Echo")),

    FOXTROT(String.valueOf("Foxtrot")),

    GOLF(String.valueOf("Golf")),

    NOTOTHERWISESPECIFIED(String.valueOf("NotOtherwiseSpecified"));

    private String value;

    NuclearYieldQualifierEnum (String v) {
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
     * Accepts only the nine strings listed above. For example, "ALFA" in capitals fails because
     * the stored value is "Alfa".
     */
    @JsonCreator
    public static NuclearYieldQualifierEnum fromValue(String value) {
      for (NuclearYieldQualifierEnum b : NuclearYieldQualifierEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @Valid
  private AirStabilityEnum airStability;

  @Valid
  private AltitudeLayerEnum altitudeLayer;

  // Holds a number, not a DirectionEnum, so the JSON carries a numeric value here. This class
  // fixes no unit or range for it.
  @Valid
  private Double direction;

  // Stored independently of direction. Nothing in this class derives one from the other or checks
  // that they agree.
  @Valid
  private Double effectiveDownwindDirection;

  // Nullable like the other Double fields, so an absent speed stays null instead of becoming 0.0.
  @Valid
  private Double speedRate;

  // A null here means the property was absent. It is not the same as NOTKNOWN, which is an
  // explicit value.
  @Valid
  private NuclearYieldQualifierEnum nuclearYieldQualifier;

  // Fluent setter that returns this, so a wind can be built in one chained expression with the
  // other fluent methods.
  public WindDto airStability(AirStabilityEnum airStability) {
    this.airStability = airStability;
    return this;
  }

  @JsonProperty("airStability")
  public AirStabilityEnum getAirStability() {
    return airStability;
  }

  @JsonProperty("airStability")
  public void setAirStability(AirStabilityEnum airStability) {
    this.airStability = airStability;
  }

  public WindDto altitudeLayer(AltitudeLayerEnum altitudeLayer) {
    this.altitudeLayer = altitudeLayer;
    return this;
  }

  @JsonProperty("altitudeLayer")
  public AltitudeLayerEnum getAltitudeLayer() {
    return altitudeLayer;
  }

  @JsonProperty("altitudeLayer")
  public void setAltitudeLayer(AltitudeLayerEnum altitudeLayer) {
    this.altitudeLayer = altitudeLayer;
  }

  public WindDto direction(Double direction) {
    this.direction = direction;
    return this;
  }

  @JsonProperty("direction")
  public Double getDirection() {
    return direction;
  }

  @JsonProperty("direction")
  public void setDirection(Double direction) {
    this.direction = direction;
  }

  public WindDto effectiveDownwindDirection(Double effectiveDownwindDirection) {
    this.effectiveDownwindDirection = effectiveDownwindDirection;
    return this;
  }

  @JsonProperty("effectiveDownwindDirection")
  public Double getEffectiveDownwindDirection() {
    return effectiveDownwindDirection;
  }

  @JsonProperty("effectiveDownwindDirection")
  public void setEffectiveDownwindDirection(Double effectiveDownwindDirection) {
    this.effectiveDownwindDirection = effectiveDownwindDirection;
  }

  public WindDto speedRate(Double speedRate) {
    this.speedRate = speedRate;
    return this;
  }

  @JsonProperty("speedRate")
  public Double getSpeedRate() {
    return speedRate;
  }

  @JsonProperty("speedRate")
  public void setSpeedRate(Double speedRate) {
    this.speedRate = speedRate;
  }

  public WindDto nuclearYieldQualifier(NuclearYieldQualifierEnum nuclearYieldQualifier) {
    this.nuclearYieldQualifier = nuclearYieldQualifier;
    return this;
  }

  @JsonProperty("nuclearYieldQualifier")
  public NuclearYieldQualifierEnum getNuclearYieldQualifier() {
    return nuclearYieldQualifier;
  }

  @JsonProperty("nuclearYieldQualifier")
  public void setNuclearYieldQualifier(NuclearYieldQualifierEnum nuclearYieldQualifier) {
    this.nuclearYieldQualifier = nuclearYieldQualifier;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing classes keeps a WindDto from ever equalling a sibling subclass of MeteorologyDto,
    // such as VisibilityDto, that shares the inherited fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WindDto wind = (WindDto) o;
    // All six local fields must match under Objects.equals before the superclass fields are
    // compared.
    return Objects.equals(this.airStability, wind.airStability) &&
        Objects.equals(this.altitudeLayer, wind.altitudeLayer) &&
        Objects.equals(this.direction, wind.direction) &&
        Objects.equals(this.effectiveDownwindDirection, wind.effectiveDownwindDirection) &&
        Objects.equals(this.speedRate, wind.speedRate) &&
        Objects.equals(this.nuclearYieldQualifier, wind.nuclearYieldQualifier) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Includes super.hashCode because equals also requires super.equals, which keeps the two
    // methods consistent.
    return Objects.hash(airStability, altitudeLayer, direction, effectiveDownwindDirection, speedRate, nuclearYieldQualifier, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WindDto {\n");
    // The superclass block is nested first and indented, followed by one line per local field.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    airStability: ").append(toIndentedString(airStability)).append("\n");
    sb.append("    altitudeLayer: ").append(toIndentedString(altitudeLayer)).append("\n");
    sb.append("    direction: ").append(toIndentedString(direction)).append("\n");
    sb.append("    effectiveDownwindDirection: ").append(toIndentedString(effectiveDownwindDirection)).append("\n");
    sb.append("    speedRate: ").append(toIndentedString(speedRate)).append("\n");
    sb.append("    nuclearYieldQualifier: ").append(toIndentedString(nuclearYieldQualifier)).append("\n");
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
    // Adds four spaces after each newline so nested output lines up. A null field prints as
    // "null".
    return o.toString().replace("\n", "\n    ");
  }
}

/*
 * Pairs a numeric altitude with the datum it is measured against, and maps both to and from JSON
 * through Jackson. The datum is a closed enum whose constants serialize to fixed strings. The
 * number is a boxed Double, so either part can be absent. Callers fill it with the fluent methods
 * or the setters, and equals, hashCode and toString all read both fields together.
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
 * An altitude and the datum it is measured from.
 */
@JsonTypeName("Altitude")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class AltitudeDto {

  // Each datum carries the exact string used in JSON. fromValue scans the constants in declaration
  // order and returns the first whose string matches, so UNDEFINED is an ordinary constant with
  // its own text, not the result of a missing value.
  public enum AltitudeTypeEnum {
    UNDEFINED(String.valueOf("Undefined")),

    CHARTDATUM(String.valueOf("ChartDatum")),

    LOCALDATUM(String.valueOf("LocalDatum")),

    MEANSEALEVEL(String.valueOf("MeanSeaLevel")),

    PRESSUREDATUMQFE(String.valueOf("PressureDatumQfe")),

    PRESSUREDATUMQNH(String.valueOf("PressureDatumQnh")),

    PRESSUREDATUMSTANDARDATMOSPHERE(String.valueOf("PressureDatumStandardAtmosphere")),

    TOPOGRAPHICSURFACE(String.valueOf("TopographicSurface")),

    WATERBOTTOM(String.valueOf("WaterBottom")),

    WGS84GEOID(String.valueOf("Wgs84Geoid")),

    WGS84REFERENCEELLIPSOID(String.valueOf("Wgs84ReferenceEllipsoid"));

    private String value;

    AltitudeTypeEnum (String v) {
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
    public static AltitudeTypeEnum fromValue(String value) {
      for (AltitudeTypeEnum b : AltitudeTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Unknown or null text ends here rather than falling back to UNDEFINED, so a payload with an
      // unlisted datum fails to deserialize.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @Valid
  private AltitudeTypeEnum altitudeType;

  // Boxed so that a missing JSON value stays null instead of becoming 0.0; nothing here checks its
  // range or sign.
  @Valid
  private Double value;

  public AltitudeDto altitudeType(AltitudeTypeEnum altitudeType) {
    this.altitudeType = altitudeType;
    return this;
  }

  @JsonProperty("altitudeType")
  public AltitudeTypeEnum getAltitudeType() {
    return altitudeType;
  }

  @JsonProperty("altitudeType")
  public void setAltitudeType(AltitudeTypeEnum altitudeType) {
    this.altitudeType = altitudeType;
  }

  public AltitudeDto value(Double value) {
    this.value = value;
    return this;
  }

  @JsonProperty("value")
  public Double getValue() {
    return value;
  }

  @JsonProperty("value")
  public void setValue(Double value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AltitudeDto altitude = (AltitudeDto) o;
    // Double values compare with Double.equals, so NaN equals NaN while 0.0 and -0.0 differ. An
    // altitude of 100.0 over MeanSeaLevel never equals 100.0 over Wgs84Geoid.
    return Objects.equals(this.altitudeType, altitude.altitudeType) &&
        Objects.equals(this.value, altitude.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(altitudeType, value);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AltitudeDto {\n");
    sb.append("    altitudeType: ").append(toIndentedString(altitudeType)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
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

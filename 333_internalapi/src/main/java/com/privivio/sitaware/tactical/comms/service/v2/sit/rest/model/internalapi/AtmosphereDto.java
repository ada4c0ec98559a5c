/*
 * Carries atmospheric readings for a symbol on top of the meteorology type it extends, all mapped
 * to JSON through Jackson. The readings are an inversion-layer band, a temperature-gradient class
 * and three boxed numeric values. The two enums turn their constants into fixed strings on output
 * and parse them back by exact match on input. Callers fill the object with the fluent methods or
 * the setters. equals, hashCode and toString walk all five fields and then fold in the parent's
 * result.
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
 * An atmosphere symbol.
 */
@JsonTypeName("Atmosphere")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class AtmosphereDto extends MeteorologyDto {

  // The JSON text for each band is fixed by its constant. Renaming a constant leaves the JSON
  // alone, but changing its string changes what is written and what fromValue accepts.
  public enum InversionLayerEnum {
    /**
     * NULL is an ordinary constant written as "Null", not Java null. A field holding it is
     * non-null, serializes to that text and does not equal an unset field.
     */
    NULL(String.valueOf("Null")),

    LOWERTHAN800METRES(String.valueOf("LowerThan800Metres")),

    LOWERTHAN400METRES(String.valueOf("LowerThan400Metres")),

    LOWERTHAN200METRES(String.valueOf("LowerThan200Metres"));

    private String value;

    InversionLayerEnum (String v) {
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
    public static InversionLayerEnum fromValue(String value) {
      for (InversionLayerEnum b : InversionLayerEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // A lower-case or unlisted band such as "lowerthan400metres" reaches this throw, which fails
      // deserialization of the whole atmosphere object.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Works the same way as InversionLayerEnum: constants map to fixed strings, toString feeds
  // serialization and fromValue parses by exact match.
  public enum TemperatureGradientEnum {
    NOTKNOWN(String.valueOf("NotKnown")),

    NEUTRAL(String.valueOf("Neutral")),

    STABLE(String.valueOf("Stable")),

    UNSTABLE(String.valueOf("Unstable"));

    private String value;

    TemperatureGradientEnum (String v) {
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
    public static TemperatureGradientEnum fromValue(String value) {
      for (TemperatureGradientEnum b : TemperatureGradientEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Null or unknown text such as "Inverted" ends here. There is no fallback to NOTKNOWN, which
      // has to appear explicitly as "NotKnown".
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @Valid
  private InversionLayerEnum inversionLayer;

  // The three numeric readings are boxed so an absent JSON value stays null rather than becoming
  // 0.0. No unit or range is applied to any of them here.
  @Valid
  private Double humidityRatio;

  @Valid
  private Double pressureQuantity;

  @Valid
  private Double temperature;

  @Valid
  private TemperatureGradientEnum temperatureGradient;

  public AtmosphereDto inversionLayer(InversionLayerEnum inversionLayer) {
    this.inversionLayer = inversionLayer;
    return this;
  }

  @JsonProperty("inversionLayer")
  public InversionLayerEnum getInversionLayer() {
    return inversionLayer;
  }

  @JsonProperty("inversionLayer")
  public void setInversionLayer(InversionLayerEnum inversionLayer) {
    this.inversionLayer = inversionLayer;
  }

  public AtmosphereDto humidityRatio(Double humidityRatio) {
    this.humidityRatio = humidityRatio;
    return this;
  }

  @JsonProperty("humidityRatio")
  public Double getHumidityRatio() {
    return humidityRatio;
  }

  @JsonProperty("humidityRatio")
  public void setHumidityRatio(Double humidityRatio) {
    this.humidityRatio = humidityRatio;
  }

  public AtmosphereDto pressureQuantity(Double pressureQuantity) {
    this.pressureQuantity = pressureQuantity;
    return this;
  }

  @JsonProperty("pressureQuantity")
  public Double getPressureQuantity() {
    return pressureQuantity;
  }

  @JsonProperty("pressureQuantity")
  public void setPressureQuantity(Double pressureQuantity) {
    this.pressureQuantity = pressureQuantity;
  }

  public AtmosphereDto temperature(Double temperature) {
    this.temperature = temperature;
    return this;
  }

  @JsonProperty("temperature")
  public Double getTemperature() {
    return temperature;
  }

  @JsonProperty("temperature")
  public void setTemperature(Double temperature) {
    this.temperature = temperature;
  }

  public AtmosphereDto temperatureGradient(TemperatureGradientEnum temperatureGradient) {
    this.temperatureGradient = temperatureGradient;
    return this;
  }

  @JsonProperty("temperatureGradient")
  public TemperatureGradientEnum getTemperatureGradient() {
    return temperatureGradient;
  }

  @JsonProperty("temperatureGradient")
  public void setTemperatureGradient(TemperatureGradientEnum temperatureGradient) {
    this.temperatureGradient = temperatureGradient;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AtmosphereDto atmosphere = (AtmosphereDto) o;
    // Each reading compares through Double.equals, so a NaN temperature matches another NaN while
    // 0.0 and -0.0 count as different. super.equals runs only after all five local fields match.
    return Objects.equals(this.inversionLayer, atmosphere.inversionLayer) &&
        Objects.equals(this.humidityRatio, atmosphere.humidityRatio) &&
        Objects.equals(this.pressureQuantity, atmosphere.pressureQuantity) &&
        Objects.equals(this.temperature, atmosphere.temperature) &&
        Objects.equals(this.temperatureGradient, atmosphere.temperatureGradient) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the five fields together with the parent's hash, so two objects that are equal always
    // share a hash.
    return Objects.hash(inversionLayer, humidityRatio, pressureQuantity, temperature, temperatureGradient, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AtmosphereDto {\n");
    // The parent's text is nested first as an indented block, followed by one line per local field
    // in declaration order.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    inversionLayer: ").append(toIndentedString(inversionLayer)).append("\n");
    sb.append("    humidityRatio: ").append(toIndentedString(humidityRatio)).append("\n");
    sb.append("    pressureQuantity: ").append(toIndentedString(pressureQuantity)).append("\n");
    sb.append("    temperature: ").append(toIndentedString(temperature)).append("\n");
    sb.append("    temperatureGradient: ").append(toIndentedString(temperatureGradient)).append("\n");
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

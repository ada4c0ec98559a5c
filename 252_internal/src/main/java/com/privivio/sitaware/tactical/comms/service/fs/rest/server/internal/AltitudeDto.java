/*
 * Jackson model of an altitude: a numeric value with an optional reference type. The nested enum
 * writes each type as its own string and reads it back through fromValue, which accepts only those
 * exact strings. equals and hashCode compare both fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;
import java.util.Objects;

/**
 * REST model of Altitude.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("Altitude")
public class AltitudeDto {

    public enum AltitudeTypeEnum {

        UNDEFINED("Undefined"),

        CHART_DATUM("ChartDatum"),

        LOCAL_DATUM("LocalDatum"),

        MEAN_SEA_LEVEL("MeanSeaLevel"),

        PRESSURE_DATUM_QFE("PressureDatumQfe"),

        PRESSURE_DATUM_QNH("PressureDatumQnh"),

        PRESSURE_DATUM_STANDARD_ATMOSPHERE("PressureDatumStandardAtmosphere"),

        TOPOGRAPHIC_SURFACE("TopographicSurface"),

        WATER_BOTTOM("WaterBottom");

        /**
         * Holds the JSON spelling of the constant, for example "MeanSeaLevel" for MEAN_SEA_LEVEL,
         * which differs from name().
         */
        private final String value;

        AltitudeTypeEnum(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Returns the JSON spelling rather than the constant name, so string concatenation
            // prints "WaterBottom", not WATER_BOTTOM.
            return String.valueOf(value);
        }

        @JsonCreator
        public static AltitudeTypeEnum fromValue(String value) {
            // Linear, case-sensitive scan: "MeanSeaLevel" gives MEAN_SEA_LEVEL, while
            // "MEAN_SEA_LEVEL" or "meansealevel" match nothing.
            for (AltitudeTypeEnum b : AltitudeTypeEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            // Reached for any unmatched text, and also for null, since no stored value equals
            // null.
            throw new IllegalArgumentException("Unexpected value '" + value + "'");
        }
    }

    private AltitudeTypeEnum altitudeType;

    /**
     * Boxed, so an absent value stays null instead of becoming 0.0.
     */
    private Double value;

    @JsonProperty("altitudeType")
    public AltitudeTypeEnum getAltitudeType() {
        return altitudeType;
    }

    @JsonProperty("altitudeType")
    public void setAltitudeType(AltitudeTypeEnum altitudeType) {
        this.altitudeType = altitudeType;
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
        AltitudeDto other = (AltitudeDto) o;
        return Objects.equals(this.altitudeType, other.altitudeType) &&
                Objects.equals(this.value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(altitudeType, value);
    }

}

/*
 * Enum of fuze modes whose wire strings match the constant names; Jackson writes each constant
 * through getValue and reads it back through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of FuzeMode; each constant carries its wire value.
 */
public enum FuzeModeDto {

    PROX("PROX"),

    TIME("TIME"),

    PDET("PDET"),

    DLAY("DLAY"),

    PRXL("PRXL"),

    PRXH("PRXH"),

    UNDEFINED("UNDEFINED");

    private final String value;

    FuzeModeDto(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @JsonCreator
    public static FuzeModeDto fromValue(String value) {
        for (FuzeModeDto b : FuzeModeDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

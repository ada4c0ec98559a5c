/*
 * Maps each target shape constant to its JSON string. Jackson uses getValue when writing and
 * fromValue when reading.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of TargetShape; each constant carries its wire value.
 */
public enum TargetShapeDto {

    CIRCLE("Circle"),

    LINE("Line"),

    RECTANGLE("Rectangle"),

    SINGLE_POINT("SinglePoint");

    private final String value;

    TargetShapeDto(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the wire value rather than the constant name, so logging SINGLE_POINT prints
        // "SinglePoint".
        return String.valueOf(value);
    }

    /**
     * Scans every constant for an exact, case-sensitive match, so "SinglePoint" yields
     * SINGLE_POINT while "singlepoint" or null throw IllegalArgumentException.
     */
    @JsonCreator
    public static TargetShapeDto fromValue(String value) {
        for (TargetShapeDto b : TargetShapeDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

/*
 * Maps each prepared state to a fixed wire string. Jackson writes a constant as its value and
 * reads it back through fromValue, which scans every constant for an exact match.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of PreparedStates; each constant carries its wire value.
 */
public enum PreparedStatesDto {

    PLANNED("Planned"),

    PRIORITY("Priority");

    private final String value;

    PreparedStatesDto(String value) {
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
    public static PreparedStatesDto fromValue(String value) {
        for (PreparedStatesDto b : PreparedStatesDto.values()) {
            // The match is exact and case-sensitive. "Planned" yields PLANNED, but "planned" or a
            // null input matches nothing and reaches the exception below.
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

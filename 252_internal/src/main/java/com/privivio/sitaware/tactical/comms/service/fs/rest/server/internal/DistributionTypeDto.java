/*
 * Maps the three distribution kinds to and from JSON strings. Jackson writes each constant through
 * getValue and reads a string back through fromValue, so the wire form is the mixed-case value,
 * such as "SinglePoint", and not the constant name.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of DistributionType; each constant carries its wire value.
 */
public enum DistributionTypeDto {

    SINGLE_POINT("SinglePoint"),

    CLOSED_SHEAF("ClosedSheaf"),

    OPEN("Open");

    private final String value;

    DistributionTypeDto(String value) {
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
    public static DistributionTypeDto fromValue(String value) {
        // The match is exact and case-sensitive: fromValue("ClosedSheaf") returns CLOSED_SHEAF,
        // while "CLOSED_SHEAF" or null matches nothing and reaches the exception below.
        for (DistributionTypeDto b : DistributionTypeDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

/*
 * Maps the three ammunition levels to and from their JSON strings: Jackson writes each constant
 * through getValue and reads a string back through fromValue, which scans the constants in
 * declaration order.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of AmmunitionState; each constant carries its wire value.
 */
public enum AmmunitionStateDto {

    GOOD("Good"),

    MEDIUM("Medium"),

    LOW("Low");

    private final String value;

    AmmunitionStateDto(String value) {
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
    public static AmmunitionStateDto fromValue(String value) {
        for (AmmunitionStateDto b : AmmunitionStateDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        // Matching is exact and case-sensitive, so "low" or a null argument falls through every
        // comparison and ends here.
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

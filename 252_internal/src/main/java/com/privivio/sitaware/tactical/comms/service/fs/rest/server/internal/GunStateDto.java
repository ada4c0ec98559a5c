/*
 * Enum of gun states with PascalCase wire strings; Jackson writes them through getValue and reads
 * them through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of GunState; each constant carries its wire value.
 */
public enum GunStateDto {

    READY("Ready"),

    HIDING("Hiding"),

    MOVING("Moving"),

    RESUPPLYING("Resupplying"),

    OUT_OF_ORDER("OutOfOrder"),

    NOT_EXPLICITLY_SET("NotExplicitlySet");

    private final String value;

    GunStateDto(String value) {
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
    public static GunStateDto fromValue(String value) {
        for (GunStateDto b : GunStateDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

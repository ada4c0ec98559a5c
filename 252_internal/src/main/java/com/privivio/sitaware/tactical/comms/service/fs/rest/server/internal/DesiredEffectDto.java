/*
 * Maps five effect values to the JSON strings that getValue emits and fromValue parses.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of DesiredEffect; each constant carries its wire value.
 */
public enum DesiredEffectDto {

    SUPPRESS("Suppress"),

    NEUTRALIZE("Neutralize"),

    DESTROY("Destroy"),

    SCREEN("Screen"),

    ILLUMINATE("Illuminate");

    private final String value;

    DesiredEffectDto(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Gives the wire string, such as "Neutralize", rather than NEUTRALIZE.
        return String.valueOf(value);
    }

    @JsonCreator
    public static DesiredEffectDto fromValue(String value) {
        for (DesiredEffectDto b : DesiredEffectDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        // Reached for null or any spelling outside the five, for example "suppress".
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

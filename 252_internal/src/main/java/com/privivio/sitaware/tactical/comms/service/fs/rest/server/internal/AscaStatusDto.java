/*
 * Two-state status with wire strings "Sent" and "Received", converted by getValue on output and by
 * fromValue on input.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of AscaStatus; each constant carries its wire value.
 */
public enum AscaStatusDto {

    SENT("Sent"),

    RECEIVED("Received");

    private final String value;

    AscaStatusDto(String value) {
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
    public static AscaStatusDto fromValue(String value) {
        // The stored string is the receiver, so a null argument only fails each comparison and
        // falls through to the exception below.
        for (AscaStatusDto b : AscaStatusDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

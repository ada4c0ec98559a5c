/*
 * Names six protection postures and their JSON strings; serialisation emits getValue, and
 * deserialisation resolves the string through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of DegreeOfProtection; each constant carries its wire value.
 */
public enum DegreeOfProtectionDto {

    HALF_PRONE_HALF_STANDING_ALL_PRONE("HalfProneHalfStandingAllProne"),

    PRONE("Prone"),

    PRONE_DUG_IN("ProneDugIn"),

    PRONE_UNDER_OVERHEAD_COVER("ProneUnderOverheadCover"),

    DUG_IN("DugIn"),

    UNDER_OVERHEAD_COVER("UnderOverheadCover");

    private final String value;

    DegreeOfProtectionDto(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the wire string, such as "DugIn", not the constant name, so logs and string
        // concatenation show the JSON form.
        return String.valueOf(value);
    }

    @JsonCreator
    public static DegreeOfProtectionDto fromValue(String value) {
        // The comparison is exact, so "ProneDugIn" returns PRONE_DUG_IN, while "Prone dug in" or
        // the constant name "PRONE_DUG_IN" matches nothing and throws.
        for (DegreeOfProtectionDto b : DegreeOfProtectionDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

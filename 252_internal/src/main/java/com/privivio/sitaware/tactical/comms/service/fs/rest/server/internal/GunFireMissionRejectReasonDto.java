/*
 * Enum of reasons a gun fire mission can be rejected, each constant tied to a PascalCase wire
 * string such as NoAmmunition; Jackson writes it through getValue and reads it through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of GunFireMissionRejectReason; each constant carries its wire value.
 */
public enum GunFireMissionRejectReasonDto {

    NO_AMMUNITION("NoAmmunition"),

    UNIT_OUT_OF_RANGE("UnitOutOfRange"),

    INSUFFICIENT_TIME("InsufficientTime"),

    NON_SPECIFIC("NonSpecific");

    private final String value;

    GunFireMissionRejectReasonDto(String value) {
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
    public static GunFireMissionRejectReasonDto fromValue(String value) {
        for (GunFireMissionRejectReasonDto b : GunFireMissionRejectReasonDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

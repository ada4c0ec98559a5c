/*
 * Lists why a fire mission can be rejected. Each constant maps to a mixed-case JSON string through
 * getValue and back through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of FireMissionRejectReason; each constant carries its wire value.
 */
public enum FireMissionRejectReasonDto {

    UNITS_NOT_AVAILABLE("UnitsNotAvailable"),

    NO_AMMUNITION("NoAmmunition"),

    UNITS_OUT_OF_RANGE("UnitsOutOfRange"),

    INSUFFICIENT_TIME("InsufficientTime"),

    OPERATOR_DENIED("OperatorDenied"),

    /**
     * The wire form is "ViolatesAnActiveFSCMACM", and fromValue needs that exact spelling.
     */
    VIOLATES_AN_ACTIVE_FSCMACM("ViolatesAnActiveFSCMACM"),

    NON_SPECIFIC("NonSpecific");

    private final String value;

    FireMissionRejectReasonDto(String value) {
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
    public static FireMissionRejectReasonDto fromValue(String value) {
        // Unmatched input, including null, falls through to the IllegalArgumentException, which
        // fails the JSON read.
        for (FireMissionRejectReasonDto b : FireMissionRejectReasonDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

/*
 * Enumerates the fire mission states from Initialized to EndOfMission. Each is written to JSON as
 * its mixed-case value and parsed back by fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of FireMissionState; each constant carries its wire value.
 */
public enum FireMissionStateDto {

    INITIALIZED("Initialized"),

    REJECTED("Rejected"),

    BEING_PREPARED("BeingPrepared"),

    CLEAR_TO_FIRE("ClearToFire"),

    CLEAR_TO_ADJUST("ClearToAdjust"),

    FIRE_FOR_ADJUST("FireForAdjust"),

    CALCULATE_AIMPOINTS("CalculateAimpoints"),

    /**
     * fromValue("FireForEffect") returns this constant. The constant name "FIRE_FOR_EFFECT" would
     * not match and would throw.
     */
    FIRE_FOR_EFFECT("FireForEffect"),

    CEASE_LOADING("CeaseLoading"),

    CHECK_FIRE("CheckFire"),

    END_OF_MISSION("EndOfMission");

    private final String value;

    FireMissionStateDto(String value) {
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
    public static FireMissionStateDto fromValue(String value) {
        for (FireMissionStateDto b : FireMissionStateDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

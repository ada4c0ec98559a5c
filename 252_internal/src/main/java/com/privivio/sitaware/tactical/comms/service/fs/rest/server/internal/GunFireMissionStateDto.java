/*
 * Enum of gun fire mission states, each bound to a PascalCase wire string; it holds only the set
 * of values and no transitions between them. Jackson serialises through getValue and deserialises
 * through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of GunFireMissionState; each constant carries its wire value.
 */
public enum GunFireMissionStateDto {

    INIT("Init"),

    PREPARATION_READY("PreparationReady"),

    ACCEPTED("Accepted"),

    REJECTED("Rejected"),

    READY_FFE("ReadyFfe"),

    READY_ADJ("ReadyAdj"),

    ADJUST_FIRED("AdjustFired"),

    FIRING_FOR_EFFECT("FiringForEffect"),

    CEASE_LOADING("CeaseLoading"),

    CHECK_FIRE("CheckFire"),

    ROUNDS_COMPLETE("RoundsComplete"),

    END_OF_MISSION("EndOfMission"),

    CANNOT_COMPLY("CannotComply"),

    SUSPENDED_TEMPORARILY("SuspendedTemporarily"),

    READY_TO_RESUME("ReadyToResume");

    private final String value;

    GunFireMissionStateDto(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // String.valueOf keeps toString equal to the wire string, so CHECK_FIRE prints as
        // CheckFire.
        return String.valueOf(value);
    }

    @JsonCreator
    public static GunFireMissionStateDto fromValue(String value) {
        for (GunFireMissionStateDto b : GunFireMissionStateDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

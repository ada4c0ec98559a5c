/*
 * Enumerates the ten fuze types and their wire strings; Jackson serialises a constant via getValue
 * and deserialises via fromValue, so renaming a constant leaves the JSON unchanged, but editing a
 * string changes what is accepted and emitted.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of AscaFuzeType; each constant carries its wire value.
 */
public enum AscaFuzeTypeDto {

    NO_ACTION_FUZE("NoActionFuze"),

    POINT_DETONATING_FUZE("PointDetonatingFuze"),

    POINT_DETONATING_WITH_DELAY_FUZE("PointDetonatingWithDelayFuze"),

    TIME_ACTION_FUZE("TimeActionFuze"),

    VARIABLE_TIME_FUZE_LOW_BURST("VariableTimeFuzeLowBurst"),

    VARIABLE_TIME_FUZE("VariableTimeFuze"),

    VARIABLE_TIME_FUZE_HIGH_BURST("VariableTimeFuzeHighBurst"),

    VARIABLE_TIME_DESENSITIZED_FUZE("VariableTimeDesensitizedFuze"),

    CONCRETE_PIERCING_FUZE("ConcretePiercingFuze"),

    CONCRETE_PIERCING_WITH_DELAY_FUZE("ConcretePiercingWithDelayFuze");

    private final String value;

    AscaFuzeTypeDto(String value) {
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
    public static AscaFuzeTypeDto fromValue(String value) {
        // Linear scan over values(), which returns a new array on each call; with ten constants
        // the cost stays small.
        for (AscaFuzeTypeDto b : AscaFuzeTypeDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        // Null or differently cased input, such as "timeactionfuze", ends here.
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

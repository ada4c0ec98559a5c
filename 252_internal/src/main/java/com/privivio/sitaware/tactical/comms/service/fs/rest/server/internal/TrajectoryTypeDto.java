/*
 * Maps the two trajectory constants to their JSON strings, which Jackson writes through getValue
 * and reads back through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of TrajectoryType; each constant carries its wire value.
 */
public enum TrajectoryTypeDto {

    LOW_ANGLE("LowAngle"),

    HIGH_ANGLE("HighAngle");

    private final String value;

    TrajectoryTypeDto(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Gives the same text as getValue, so logging a constant prints "LowAngle" rather than
        // LOW_ANGLE.
        return String.valueOf(value);
    }

    /**
     * Exact, case-sensitive match: "HighAngle" gives HIGH_ANGLE, while "HIGH_ANGLE" or null throw
     * IllegalArgumentException naming the bad value.
     */
    @JsonCreator
    public static TrajectoryTypeDto fromValue(String value) {
        for (TrajectoryTypeDto b : TrajectoryTypeDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

/*
 * Maps each target type constant to its JSON string, which can differ from the constant name, such
 * as ROCKETS_MISSILES written as "Rockets/Missiles". Jackson writes through getValue and reads
 * through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of TargetType; each constant carries its wire value.
 */
public enum TargetTypeDto {

    AIR_DEFENSE_ARTILLERY("AirDefenseArtillery"),

    ARMOR("Armor"),

    ARTILLERY("Artillery"),

    ASSEMBLY_AREAS("AssemblyAreas"),

    BUILDING("Building"),

    BRIDGE("Bridge"),

    CENTER("Center"),

    EQUIPMENT("Equipment"),

    MORTARS("Mortars"),

    PERSONNEL("Personnel"),

    ROCKETS_MISSILES("Rockets/Missiles"),

    SUPPLY_DUMP("SupplyDump"),

    TERRAIN_FEATURES("TerrainFeatures"),

    VEHICLE("Vehicle"),

    WEAPONS("Weapons");

    private final String value;

    TargetTypeDto(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the wire value, not the constant name, so string concatenation shows
        // "SupplyDump" for SUPPLY_DUMP.
        return String.valueOf(value);
    }

    /**
     * A linear, case-sensitive search over all fifteen constants. "Rockets/Missiles" resolves to
     * ROCKETS_MISSILES, while "ROCKETS_MISSILES", "armor" or null end in IllegalArgumentException.
     */
    @JsonCreator
    public static TargetTypeDto fromValue(String value) {
        for (TargetTypeDto b : TargetTypeDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

/*
 * Enumerates the payload kinds, with each wire value spelled exactly like its constant name.
 * Jackson writes getValue and reads through fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of FireDcsObjectPayloadType; each constant carries its wire value.
 */
public enum FireDcsObjectPayloadTypeDto {

    /**
     * Declaration order fixes ordinal() and compareTo but not the JSON form, which uses the string
     * value.
     */
    Unknown("Unknown"),

    RecordedTarget("RecordedTarget"),

    FireMission("FireMission"),

    GunStatus("GunStatus"),

    FirePlan("FirePlan"),

    Command("Command"),

    ForwardObserver("ForwardObserver"),

    JointFireCell("JointFireCell"),

    GlobalFields("GlobalFields"),

    /**
     * The RESERVED_ constants round-trip like the others: fromValue("RESERVED_8") returns
     * RESERVED_8.
     */
    RESERVED_8("RESERVED_8"),

    RESERVED_9("RESERVED_9"),

    RESERVED_10("RESERVED_10"),

    RESERVED_11("RESERVED_11"),

    RESERVED_12("RESERVED_12"),

    RESERVED_13("RESERVED_13"),

    RESERVED_14("RESERVED_14"),

    RESERVED_15("RESERVED_15");

    private final String value;

    FireDcsObjectPayloadTypeDto(String value) {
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
    public static FireDcsObjectPayloadTypeDto fromValue(String value) {
        // The match is exact and case-sensitive: "GunStatus" finds GunStatus, while "gunstatus" or
        // null falls through to the exception.
        for (FireDcsObjectPayloadTypeDto b : FireDcsObjectPayloadTypeDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

package com.privivio.sitaware.mobile.common.services.fftclient.internal.model;

/**
 * Available device types.
 */
public enum DirectionType {
    /**
     * These values are the keys accepted by FftTrackModel.setDirection and are also returned by
     * toString.
     */
    CHASSIS("CHASSIS"),
    OVERHEAD_WEAPONS_STATION("OVERHEAD_WEAPONS_STATION"),
    COMMANDER_SIGHT("COMMANDER_SIGHT"),
    COMPASS("COMPASS"),
    UNKNOWN("");

    private final String value;

    DirectionType(String value) {
        this.value = value;
    }

    /**
     * Transforms a string identifier to a direction type.
     * @param value string identifier
     * @return the DirectionType represented by the string.
     */
    static DirectionType fromValue(String value) {
        for (DirectionType directionType : DirectionType.values()) {
            if (value.equals(directionType.value)) {
                return directionType;
            }
        }

        // Keys that match no constant map to UNKNOWN instead of throwing.
        return UNKNOWN;
    }

    /**
     * Gives the string representation of the direction type.
     * @return the string representation of the direction type
     */
    @Override
    public String toString() {
        return value;
    }
}

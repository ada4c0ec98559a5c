package com.privivio.sitaware.commons.gis.map;

/**
 * Enumeration to communicate cause of a map load fail.
 */
public enum Reason {
    /**
     * Passed as the reason argument of onFail in both load callbacks.
     */
    UNKNOWN,
    NOT_FOUND,
    INVALID_DATA
}

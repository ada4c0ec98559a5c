/*
 * Names four affiliations and maps a symbol code's second character to one of them, and can also
 * test whether a string names a constant.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.util;

public enum Hostility {

    HOSTILE,
    UNKNOWN,
    NEUTRAL,
    FRIENDLY;

    // determine the affiliation of the symbol from its symbol code.
    public static Hostility getHostility(String symbolCode) {
        // Needs at least two characters: a shorter code throws StringIndexOutOfBoundsException,
        // and a null one throws NullPointerException.
        String hostility = symbolCode.substring(1, 2);
        switch(hostility) {
            case "H":
                return HOSTILE;
            case "U":
                return UNKNOWN;
            case "N":
                return NEUTRAL;
            case "F":
                return FRIENDLY;
        }
        // Any other character, including lowercase "h", returns null, so callers must handle null.
        return null;
    }

    /**
     * The match is exact and case-sensitive: "HOSTILE" gives true, "hostile" gives false, and null
     * gives false.
     */
    public static boolean contains(String hostility) {
        for (Hostility h : Hostility.values()) {
            if (h.name().equals(hostility)) {
                return true;
            }
        }
        return false;
    }
}

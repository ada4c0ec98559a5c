/*
 * Fixed set of hostility values, each pairing a one-letter code with a resource key for its
 * display label, with static lookups from the letter or from the constant name and a default
 * subset.
 */
package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * Provide known Hostilities, with char and string representation for each of them.
 *
 */
public enum Hostility {
        
    /**
     * The letter codes are all distinct, so getHostilityFromChar can match at most one constant,
     * e.g. "D" yields EXERCISE_FRIEND.
     */
    FRIENDLY('F', "Friendly"),
    HOSTILE('H', "Hostile"),
    UNKNOWN('U', "Unknown"),
    NEUTRAL('N', "Neutral"),
    EXERCISE_FRIEND('D', "Exercise_Friend"),
    EXERCISE_UNKNOWN('W', "Exercise_Unknown"),
    EXERCISE_NEUTRAL('L', "Exercise_Neutral"),
    PENDING('P', "Pending"),
    ASSUMED_FRIEND('A', "Assumed_Friend"),
    SUSPECT('S', "Suspect"),
    EXERCISE_PENDING('G', "Exercise_Pending"),
    EXERCISE_ASSUMED_FRIEND('M', "Exercise_Assumed_Friend"),
    JOKER('J', "Joker"),
    FAKER('K', "Faker");
    
    private final char hostilityChar;
    private final String hostilityName;
    /**
     * Shared by every constant; it is only read when getHostilityString is called.
     */
    private static final ResourceManager RM = new ResourceManager(Hostility.class);

    private Hostility(char hostilityChar, String hostilityName) {
        this.hostilityChar = hostilityChar;
        this.hostilityName = hostilityName;
    }

    public char getHostilityChar() {
        return hostilityChar;
    }

    public String getHostilityString() {
        // The stored name serves as a key into this enum's resources, so the returned text is
        // whatever the resources map it to.
        return RM.getString(hostilityName);
    }

    public static Hostility getHostilityFromChar(String hostilityChar) {
        // An empty string also fails this check, and matching is case-sensitive, so "f" finds no
        // constant and throws.
        if (hostilityChar == null || hostilityChar.length() != 1) {
            throw new IllegalArgumentException("Incorrect argument: null or length > 1");
        }

        for (Hostility hostility : Hostility.values()) {
            if (hostilityChar.equals(String.valueOf(hostility.getHostilityChar()))) {
                return hostility;
            }
        }
        throw new IllegalArgumentException("Incorrect argument: No hostility match char '" + hostilityChar + "'");
    }

    public static Hostility getHostilityFromString(String hostilityName) {
        if (hostilityName == null) {
            throw new IllegalArgumentException("Incorrect argument: hostilityName is null");
        }

        for (Hostility hostility : Hostility.values()) {
            // Compares against the constant name, not the resource key: "EXERCISE_FRIEND" is
            // found, while "Exercise_Friend" throws.
            if (hostility.name().equals(hostilityName)) {
                return hostility;
            }
        }
        throw new IllegalArgumentException("Incorrect argument: No hostility match that ");
    }

    public static List<Hostility> getDefaultHostility() {
        // A new list is built on each call, so callers may change it; the order is HOSTILE, then
        // UNKNOWN.
        List<Hostility> defaultHostilities = new LinkedList<Hostility>();
        defaultHostilities.add(HOSTILE);
        defaultHostilities.add(UNKNOWN);
        return defaultHostilities;
    }
}

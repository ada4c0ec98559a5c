package com.privivio.sitaware.commons.uilibrary.settings;

/**
 * Encapsulates the colour options used to represent friendly force entities.
 *
 */
public enum FriendlyForcesColor {
    /**
     * Color blue is used to represent friendly force entities.
     */
    BLUE,
    /**
     * Color red is used to represent friendly force entities.
     */
    RED
}

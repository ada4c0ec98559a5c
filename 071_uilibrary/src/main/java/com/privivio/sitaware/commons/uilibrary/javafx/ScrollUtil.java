/*
 * Exposes two fixed fractions through static getters: a default scrolling percentage of 0.15 and
 * an adjust percentage of 0.1.
 */
package com.privivio.sitaware.commons.uilibrary.javafx;

/**
 * Class with utility methods useful for scrolling
 */
public class ScrollUtil {
    private final static double DEFAULT_SCROLLING_PERCENTAGE = 0.15;
    private final static double ADJUST_PERCENTAGE = 0.1;

    public static double getDefaultScrollingPercentage() {
        return DEFAULT_SCROLLING_PERCENTAGE;
    }

    public static double getAdjustPercentage() {
        return ADJUST_PERCENTAGE;
    }
}

package com.privivio.sitaware.framework.utility.math;

import com.google.common.math.Stats;

/**
 * Statistics over series of numbers.
 */
public final class Statistics {

    private Statistics() {
    }

    /**
     * @return the arithmetic mean of the values, which must not be empty
     */
    public static double meanOf(Iterable<? extends Number> values) {
        return Stats.meanOf(values);
    }
}

package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing;

import java.util.Comparator;

/**
 * Comparator for using End times as a discriminator.
 */
final class EndComparator implements Comparator<Interval> {
    /**
     * Orders by end only, so intervals with equal ends compare as equal.
     */
    @Override
    public int compare(Interval i1, Interval i2) {
        return Long.valueOf(i1.getEnd()).compareTo(i2.getEnd());
    }
}

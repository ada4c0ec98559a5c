package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import java.util.Iterator;

/**
 * Implementation of range for iterating.
 * 
 * 
 */

class RingRange implements Iterable<Integer> {

    final RingArithmetic ring;
    /**
     * The iterator advances this field directly, so each iterator is given its own copy of the
     * range.
     */
    int next;
    int last;

    public RingRange(RingArithmetic ring, int first, int last) {

        this.ring = ring;
        this.next = first;
        // last is left unwrapped so it can be compared with a growing counter. For size 16, first
        // 14 and last 2 give last = 18, yielding 14, 15, 0, 1, 2.
        this.last = first + ring.distance(first, last);
    }

    private RingRange(RingRange other) {

        this.ring = other.ring;
        this.next = other.next;
        this.last = other.last;
    }

    @Override
    public Iterator<Integer> iterator() {

        return new RingRangeIterator(new RingRange(this));
    }
}

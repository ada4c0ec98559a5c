/*
 * Walks a RingRange by advancing its unwrapped counter up to the unwrapped last value and reducing
 * each value modulo the ring size. For example, size 8, first 6 and last 1 yield 6, 7, 0, 1.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import java.util.Iterator;

/**
 * Iterator over a continuous value range on a ring.
 * 
 * 
 */

class RingRangeIterator implements Iterator<Integer> {

    final RingRange range;

    RingRangeIterator(RingRange range) {

        this.range = range;
    }

    @Override
    public boolean hasNext() {

        return range.next <= range.last;
    }

    @Override
    public Integer next() {

        return (range.next++) % range.ring.size;
    }

    @Override
    public void remove() {

        throw new UnsupportedOperationException("remove");
    }
}

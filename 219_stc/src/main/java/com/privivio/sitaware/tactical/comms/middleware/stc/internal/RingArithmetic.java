package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import java.util.Collections;

/**
 * Ring arithmetic and iteration for a ring with the given size. Provides methods for cyclic comparison of elements on the ring.
 * 
 * 
 */

public class RingArithmetic {

    /**
     * Valid positions are 0 to size - 1.
     */
    final int size;

    public RingArithmetic(int size) {

        this.size = size;
    }

    /**
     * Return the "later" of the two given ring positions.
     * 
     * @param a position
     * @param b position
     * @return the later position.
     * 
     */

    public int max(int a, int b) {

        // Ties, including equal positions, return a.
        return isAhead(a, b) ? b : a;
    }

    /**
     * Return the "earlier" of the two given ring positions.
     * 
     * @param a position
     * @param b position
     * @return the earlier position.
     * 
     */

    public int min(int a, int b) {

        return isAhead(a, b) ? a : b;
    }

    /**
     * Check if the second position is ahead of the first position.
     * 
     * @param a position
     * @param b position
     * @return true if the second position is ahead of the first position.
     */

    public boolean isAhead(int a, int b) {

        int diff = (a - b);
        // Worked numbers for size 16: a=14, b=2 gives diff 12 > 8, so b is ahead (by 4, across the
        // wrap). a=2, b=14 gives -12+16=4, not ahead. At exactly half the ring (0 and 8), neither
        // is ahead of the other.
        return (diff + (diff < 0 ? size : 0)) > (size / 2);
    }

    /**
     * Check if the second position is ahead of or equal to the first position.
     * 
     * @param a
     * @param b
     * @return true if the second position is ahead of or equal to the first position.
     */

    public boolean isAtOrAhead(int a, int b) {

        return a == b || isAhead(a, b);
    }

    /**
     * Iterate over the given inclusive range. Do not modify this ring (parameters) during iteration.
     * 
     * @param first slot
     * @param last slot (inclusive)
     * @return an {@link Iterable} sequence, ascending from first.
     * 
     */

    public Iterable<Integer> rangeInclusive(int first, int last) {

        // Equal ends mean one element, never the whole ring; a full-circle range cannot be
        // expressed.
        if (first == last) {
            return Collections.singleton(first);
        }
        return new RingRange(this, first, last);
    }

    /**
     * Iterate over the given exclusive range. Do not modify this ring (parameters) during iteration.
     * 
     * @param first slot
     * @param last slot (exclusive)
     * @return an {@link Iterable} sequence, ascending from first.
     * 
     */

    public Iterable<Integer> rangeExclusive(int first, int last) {

        if (first == last) {
            return Collections.emptyList();
        }
        // Exclusive end is converted to an inclusive end by stepping back one slot, e.g. last=0
        // becomes size-1.
        return new RingRange(this, first, previous(last));
    }

    /**
     * Return the position in this ring next to the the position given.
     * 
     * @param index position
     * @return the next index (cyclic)
     * 
     */

    public int next(int index) {

        return add(index, 1);
    }

    /**
     * Return the position in this ring previous to the position given.
     * 
     * @param index position
     * @return the previous index (cyclic)
     * 
     */

    public int previous(int index) {

        // 0 wraps to size - 1.
        return index < 1 ? size - 1 : index - 1;
    }

    /**
     * Return the position in this ring next to the the position given by the given offset.
     * 
     * @param index (assumed to be valid)
     * @param offset offset
     * @return The slot next to the given slot, offset by the given offset.
     * 
     */

    public int add(int index, int offset) {

        // Offset must keep the sum non-negative; Java's % keeps the sign, so a negative sum gives
        // a negative position. For size 16, add(15, 1) is 0.
        return (index + offset) % size;
    }

    /**
     * Return the (positive) number of steps from the given start slot to the end slot, in this ring.
     * 
     * @param begin start
     * @param end end
     * @return the (possibly zero) distance between the two points.
     * 
     */

    public int distance(int begin, int end) {

        // Forward steps only. For size 16, distance(14, 2) is -12+16 = 4; equal positions give 0.
        return (end - begin) + (end < begin ? size : 0);
    }
}

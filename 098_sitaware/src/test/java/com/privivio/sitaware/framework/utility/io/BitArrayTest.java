/*
 * Checks bitwise and on two four-bit arrays, and that appending part of a number keeps the bits
 * already present.
 */
package com.privivio.sitaware.framework.utility.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class BitArrayTest {

    @Test
    void andCombinesEachBitWithTheBitAtTheSamePlace() {
        BitArray result = BitArray.create(false, true, false, true).and(BitArray.create(false, false, true, true));
        assertArrayEquals(new boolean[] {false, false, false, true}, result.toBooleans());
    }

    @Test
    void negativeNumberInPartOfAByteLeavesTheBitsBeforeIt() {
        // The four bits taken from -1 are all ones and follow the single false bit rather than
        // overwriting it.
        BitArray bits = new BitArray().append(false).append(-1, true, 4);
        assertArrayEquals(new boolean[] {false, true, true, true, true}, bits.toBooleans());
    }
}

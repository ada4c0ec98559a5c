/*
 * Stores a growable sequence of bits, kept as whole bytes in a byte array plus one partial byte in
 * a RemainderBits holder, with bits ordered from the most significant bit of each byte. Appends go
 * through put or putNumber, which call updateAllocatedBits and then addBytes or addBits. When the
 * end is not byte aligned, addBits splits each incoming byte across the remainder and a newly
 * completed array byte. Reads (getBit, getSubarray, getArrayWithRemainder,
 * getShiftedArrayWithRemainder) treat array positions below index as full bytes and position index
 * as the remainder byte. The array's length is only capacity; index and the remainder's bitIndex
 * mark the real end of the data.
 */
package com.privivio.sitaware.framework.utility.io;

import java.io.Serializable;

/**
 * Core used to hold the state of the BitArray and executes all the necessary
 * bit manipulations required to fulfill BitArray functionality.
 * <p>
 */
@SuppressWarnings("java:S638")
public class BitArrayCore implements Serializable {

    /**
     * Backing storage; only entries below index hold data, and later entries are spare capacity
     * filled by expandArray.
     */
    private byte[] array;
    /**
     * Number of completed bytes in array, which is also the position where the next completed byte
     * is written.
     */
    private int index;
    /**
     * Largest total bit count the content has reached; updateAllocatedBits only ever raises it,
     * and createAndRewind leaves it at the requested size even though it empties the content.
     */
    private int bitsAllocated;
    /**
     * Partial last byte, left aligned, so its first bit is the most significant bit of its value;
     * after every append its bitIndex is between 0 and 7.
     */
    private final RemainderBits remainderBits;

    /**
     * Builds bitSize zero bits, for example 13 bits gives one full byte (index 1) plus a remainder
     * with bitIndex 5.
     */
    BitArrayCore(int bitSize) {
        final int bytesToAdd = bitSize / Byte.SIZE;
        this.array = new byte[bytesToAdd];
        final int remainder = bitSize % Byte.SIZE;
        this.remainderBits = new RemainderBits((byte) 0, remainder);
        this.index = bytesToAdd;
        this.bitsAllocated = bitSize;
    }

    /**
     * The given array is stored as is, not copied, so later setBit calls write into it until an
     * expansion replaces it.
     */
    BitArrayCore(final byte[] initialArray) {
        this.array = initialArray;
        this.remainderBits = new RemainderBits((byte) 0, 0);
        this.index = initialArray.length;
        this.bitsAllocated = this.index * Byte.SIZE;
    }

    /**
     * Keeps the byte capacity for bitSize bits but resets the content to zero bits, so later
     * appends start at bit 0 without growing the array at first.
     */
    static BitArrayCore createAndRewind(final int bitSize) {
        final BitArrayCore newArray = new BitArrayCore(bitSize);
        newArray.rewind();
        return newArray;
    }

    /**
     * Puts all the contents from {@code byteArray} at the end of the current
     * array.
     * <p>
     * @param byteArray
     */
    public void put(final BitArrayCore byteArray) {
        this.put(byteArray.getArray(), byteArray.getIndex());
        // The other remainder is left aligned, so concatenateRemainderBits reads it from the left,
        // unlike the right-aligned bytes that put(byte, int) takes.
        this.concatenateRemainderBits(byteArray.getRemainderBits());
    }

    /**
     * Appends the lowest fitIntoBits bits of the number with the most significant bit first; for
     * example 0xABC in 12 bits writes byte 0xAB, then the 4 bits 0xC.
     */
    public void putNumber(final long numberToParse, final boolean writeAsSigned, final int fitIntoBits) {
        BitArray.assertThatBitsCanContainNumber(numberToParse, writeAsSigned, fitIntoBits);

        if (fitIntoBits == 0) {
            //nothing to do
            return;
        }

        final int remainder = fitIntoBits % Byte.SIZE;
        final int bytes = fitIntoBits / Byte.SIZE;

        final byte[] numberAsBytes = new byte[bytes];

        for (int i = 0; i < bytes; i++) {
            // Shift that brings byte i of the number's top fitIntoBits bits down to the low 8
            // bits; it is never below the remainder count, so whole bytes come before the partial
            // tail.
            final int shifts = fitIntoBits - (Byte.SIZE * (i + 1));
            numberAsBytes[i] = (byte) (numberToParse >> Math.max(shifts, 0));
        }

        this.put(numberAsBytes, numberAsBytes.length);

        if (remainder != 0) {
            // The mask keeps only the low remainder bits, because put(byte, int) reads its bits
            // from the right.
            this.put((byte) (numberToParse & ((1 << remainder) - 1)), remainder);
        }
    }

    /**
     * Appends the low noSetBitsInByte bits of b, at most 8.
     */
    void put(final byte b, final int noSetBitsInByte) {
        int bits = noSetBitsInByte;
        if (bits > Byte.SIZE) {
            bits = Byte.SIZE;
        }
        this.updateAllocatedBits(bits);
        this.addBits(b, bits, false);
    }

    void put(final byte[] bytes, int indexOther) {
        if (indexOther == 0) {
            return;
        }
        if (indexOther > bytes.length) {
            indexOther = bytes.length;
        }
        // Expands before writing because addBytes copies straight into array past index.
        this.expandIfNeeded(indexOther);
        this.updateAllocatedBits(indexOther * Byte.SIZE);
        this.addBytes(bytes, indexOther);
    }

    boolean getBit(final int bitIndex) {
        final int byteIndex = bitIndex / Byte.SIZE;
        final int bitIndexInByte = bitIndex % Byte.SIZE;
        this.assertQueriedIndexIsWithinBitArray(byteIndex, bitIndexInByte);

        // A byteIndex equal to index refers to the remainder byte, which is not stored in array.
        final byte isolatedByte = this.index == byteIndex ? this.remainderBits.getValue() : this.array[byteIndex];
        // Moves the wanted bit to the top of the byte, then down to bit 0; for bitIndexInByte 2
        // and byte 0x20 this gives (0x20 << 2) >> 7 = 1.
        final byte isolatedBit = (byte) (((isolatedByte & 0xFF) << bitIndexInByte & 0xFF) >> (Byte.SIZE - 1));

        return isolatedBit == 1;
    }

    void setBit(final int bitIndex, final boolean value) {
        final int byteIndex = bitIndex / Byte.SIZE;
        final int bitIndexInByte = bitIndex % Byte.SIZE;
        this.assertQueriedIndexIsWithinBitArray(byteIndex, bitIndexInByte);

        this.getByteAndSetBit(value, byteIndex, bitIndexInByte);
    }

    RemainderBits getRemainderBits() {
        return this.remainderBits;
    }

    byte[] getArray() {
        return this.array;
    }

    /**
     * Copies length bits starting at bit startIndex into a new core; for startIndex 5 and length 6
     * the range covers the last 3 bits of byte 0 and the first 3 bits of byte 1.
     */
    BitArrayCore getSubarray(final int startIndex, final int length) {
        final BitArrayCore subarray = createAndRewind(length);

        final int startBitOffset = startIndex % Byte.SIZE;
        final int endBitIndexModByteSize = (length + startBitOffset) % Byte.SIZE;
        // Count of unused bits at the low end of the last byte; with startIndex 5 and length 6 it
        // is (8 - 3) % 8 = 5, and the outer modulo turns 8 into 0 when the range ends on a byte
        // boundary.
        final int endBitOffset = (Byte.SIZE - endBitIndexModByteSize) % Byte.SIZE;

        final int startByte = startIndex / Byte.SIZE;
        // Index of the byte holding the last bit of the range, 0 + (6 + 5 - 1) / 8 = 1 in the
        // example above.
        final int endByte = startByte + (length + startBitOffset - 1) / Byte.SIZE;

        final boolean startAndEndIsSameByte = startByte == endByte;
        final int noBitsInEndByte = getNoBitsInEndByte(length, endBitIndexModByteSize, startAndEndIsSameByte);

        addBytesToSubarray(subarray, startBitOffset, endBitOffset, startByte, endByte, noBitsInEndByte, startAndEndIsSameByte);
        return subarray;
    }

    /**
     * Returns a copy of the bytes with the remainder appended, left aligned, as one extra byte
     * only when it holds bits.
     */
    byte[] getArrayWithRemainder() {
        int size = this.index;
        if (this.remainderBits.getBitIndex() == 0) {
            return createFinalArray(size);
        } else {
            size++;
            final byte[] finishedArray = createFinalArray(size);
            finishedArray[this.index] = this.remainderBits.getValue();
            return finishedArray;
        }
    }

    /**
     * Returns the bits right aligned, padded with leading zeros; for byte 0xAB and remainder 0xC0
     * with bitIndex 4 the result is 0x0A, 0xBC.
     */
    byte[] getShiftedArrayWithRemainder() {
        if (this.remainderBits.getBitIndex() > 0) {
            final byte[] finishedArray = new byte[this.index + 1];
            final int shifts = 8 - this.remainderBits.getBitIndex();
            finishedArray[this.index] = (byte) ((this.remainderBits.getValue() & 0Xff) >> shifts);

            // Goes from the last byte down, because each step ORs into entry i + 1, which the
            // previous step (for i + 1) has just written.
            for (int i = this.index - 1; i >= 0; i--) {
                shiftRightAndAddToGivenArray(i, shifts, finishedArray);
            }
            return finishedArray;
        } else {
            return createFinalArray(this.index);
        }
    }

    int getIndex() {
        return this.index;
    }

    int getBitsAllocated() {
        return this.bitsAllocated;
    }

    private void assertQueriedIndexIsWithinBitArray(final int byteIndex, final int bitIndexInByte) {
        // A position is valid if it lies in a full byte, or in the remainder byte below its
        // bitIndex.
        if ((byteIndex > this.index) || (byteIndex == this.index && bitIndexInByte >= this.remainderBits.getBitIndex())) {
            throw new IndexOutOfBoundsException("The queried index is not within range of the collection.");
        }
    }

    /**
     * The new array is sized by the caller, but only the index data bytes are copied; extra
     * entries stay zero.
     */
    private byte[] createFinalArray(final int size) {
        final byte[] finishedArray = new byte[size];
        System.arraycopy(this.array, 0, finishedArray, 0, this.index);
        return finishedArray;
    }

    private void addBytesToSubarray(final BitArrayCore subarray, final int startBitOffset, final int endBitOffset,
            final int startByteIndex, final int endByteIndex, final int noBitsInEndByte, final boolean startAndEndIsSameByte) {
        int firstFullByteIndex = startByteIndex;
        // A partial first byte contributes its low 8 - startBitOffset bits; when the range starts
        // on a byte boundary, that byte is instead handled whole by the loop or the end step.
        if (!(startAndEndIsSameByte || (startBitOffset == 0))) {
            subarray.put(this.array[startByteIndex], Byte.SIZE - startBitOffset);
            firstFullByteIndex++;
        }

        for (int i = firstFullByteIndex; i < endByteIndex; i++) {
            subarray.put(this.array[i], Byte.SIZE);
        }

        // The end byte is shifted right by endBitOffset so that its wanted bits sit at the bottom,
        // ready for put(byte, int).
        final byte endByte = endByteIndex == this.index ? this.remainderBits.getValue() : this.array[endByteIndex];
        subarray.put((byte) ((endByte & 0xFF) >> endBitOffset), noBitsInEndByte);
    }

    /**
     * For a range inside one byte, the end byte supplies every bit; otherwise, a zero end count
     * means the range ends on a boundary, so the end byte contributes all 8 bits.
     */
    private int getNoBitsInEndByte(final int length, final int endBitIndexModByteSize, final boolean startAndEndIsSameByte) {
        final int noBitsInEndByte;
        if (!startAndEndIsSameByte) {
            noBitsInEndByte = endBitIndexModByteSize == 0 ? Byte.SIZE : endBitIndexModByteSize;
        } else {
            noBitsInEndByte = length;
        }
        return noBitsInEndByte;
    }

    private void getByteAndSetBit(final boolean value, final int byteIndex, final int bitIndexInByte) {
        if (byteIndex == this.index) {
            byte byteContainingBit = this.remainderBits.getValue();
            byteContainingBit = setBitInByte(value, byteContainingBit, bitIndexInByte);
            this.remainderBits.setValue(byteContainingBit);
        } else {
            byte byteContainingBit = (byte) (this.array[byteIndex] & 0Xff);
            byteContainingBit = setBitInByte(value, byteContainingBit, bitIndexInByte);
            this.array[byteIndex] = byteContainingBit;
        }
    }

    /**
     * Clears only the positions; the remainder value is left as it is, and bitsAllocated is
     * unchanged.
     */
    private void rewind() {
        this.index = 0;
        this.remainderBits.setBitIndex(0);
    }

    /**
     * When the end is byte aligned, a block copy is enough; otherwise each byte must be split
     * across two array positions.
     */
    private void addBytes(final byte[] bytes, final int indexOther) {
        if (this.remainderBits.getBitIndex() == 0) {
            System.arraycopy(bytes, 0, this.array, this.index, indexOther);
            this.index += indexOther;
        } else {
            // the current end is not byte aligned, so each byte is added bit-wise
            for (int i = 0; i < indexOther; i++) {
                addBits(bytes[i], Byte.SIZE, false);
            }
        }
    }

    private void concatenateRemainderBits(final RemainderBits remainderBitsOther) {
        final byte valueOther = remainderBitsOther.getValue();
        final int bitIndexOther = remainderBitsOther.getBitIndex();

        this.updateAllocatedBits(remainderBitsOther.getBitIndex());
        this.addBits(valueOther, bitIndexOther, true);
    }

    /**
     * Chooses by where the new bits end: past the current byte, inside it, or exactly at its last
     * bit; readByteFromLeft tells whether b holds its bits at the top or the bottom.
     */
    private void addBits(final byte b, final int noSetBitsInByte, final boolean readByteFromLeft) {
        final int newIndex = remainderBits.getBitIndex() + noSetBitsInByte;

        if (newIndex > Byte.SIZE) {
            addByteToArrayAndUpdateRemainder(b, noSetBitsInByte, readByteFromLeft);
        } else if (newIndex < Byte.SIZE) {
            addBitsToRemainder(b, newIndex, readByteFromLeft);
        } else {
            addByteToArrayAndResetRemainder(b, readByteFromLeft);
        }
    }

    private void addBitsToRemainder(final byte b, final int newIndex, final boolean readByteFromLeft) {
        final byte shiftedByte;
        if (readByteFromLeft) {
            shiftedByte = (byte) ((b & 0XFF) >> remainderBits.getBitIndex());
        } else {
            // Right-aligned bits shift up so that they sit right after the existing ones; with
            // bitIndex 3 and two bits 0b10, newIndex 5 and the shift of 3 gives 0b00010000.
            shiftedByte = (byte) ((b & 0XFF) << (8 - newIndex));
        }
        remainderBits.setValue((byte) ((remainderBits.getValue() & 0XFF) | shiftedByte));
        remainderBits.setBitIndex(newIndex);
    }

    /**
     * Assumes method is called when the remainder is set.
     * <p>
     * @param b
     */
    private void addByteToArrayAndResetRemainder(final byte b, final boolean readByteFromLeft) {
        // The completed byte always needs one free array entry, since setByte does not grow the
        // array.
        this.expandIfNeeded(1);

        byte possiblyShiftedByte = b;
        if (readByteFromLeft) {
            possiblyShiftedByte = (byte) ((possiblyShiftedByte & 0XFF) >> remainderBits.getBitIndex());
        }

        this.setByte((byte) (remainderBits.getValue() | possiblyShiftedByte));
        this.remainderBits.setValue((byte) 0);
        this.remainderBits.setBitIndex(0);
    }

    private void addByteToArrayAndUpdateRemainder(final byte b, final int noSetBitsInByte, final boolean readByteFromLeft) {
        this.expandIfNeeded(1);

        // With bitIndex 5 and 8 incoming bits, 3 bits finish the current byte and 5 are left over
        // for the new remainder.
        final int availableBits = Byte.SIZE - remainderBits.getBitIndex();
        final int noLeftOverBits = noSetBitsInByte - availableBits;

        setFinishedByteAndUpdateRemainder(b, availableBits, noLeftOverBits, readByteFromLeft);
    }

    private void setFinishedByteAndUpdateRemainder(final byte b, final int availableBits, final int noLeftOverBits, final boolean readByteFromLeft) {
        final int rightShifts;
        final int leftShifts;

        // Left-aligned input drops by bitIndex to fill the free low bits; right-aligned input
        // drops its leftover low bits so that only its top available bits go into the finished
        // byte.
        if (readByteFromLeft) {
            rightShifts = 8 - availableBits;
            leftShifts = availableBits;
        } else {
            rightShifts = noLeftOverBits;
            leftShifts = 8 - noLeftOverBits;
        }

        final byte finishedByte = (byte) (remainderBits.getValue() & 0XFF | (b & 0XFF) >>> rightShifts);
        this.setByte(finishedByte);
        // The byte cast removes the bits already written, leaving the leftover bits at the top;
        // for right-aligned 0xAB with 5 leftover bits, the new remainder is 0x58, holding 01011.
        remainderBits.setValue((byte) ((b & 0XFF) << leftShifts));
        remainderBits.setBitIndex(noLeftOverBits);
    }

    private byte setBitInByte(final boolean value, byte byteContainingBit, final int bitIndexInByte) {
        if (value) {
            return (byte) ((byteContainingBit & 0XFF) | 1 << (Byte.SIZE - bitIndexInByte - 1));
        } else {
            return (byte) ((byteContainingBit & 0XFF) & ~(1 << (Byte.SIZE - bitIndexInByte - 1)));
        }
    }

    /**
     * Moves the low bits of array[arrayIndex] into the top of the next entry, and keeps its high
     * bits, shifted down, at arrayIndex for the next iteration to complete.
     */
    private void shiftRightAndAddToGivenArray(final int arrayIndex, final int shifts, final byte[] givenArray) {
        final byte bitsToAddToPreviousEntry = (byte) (this.array[arrayIndex] << remainderBits.getBitIndex());
        final byte completeByte = (byte) (givenArray[arrayIndex + 1] | bitsToAddToPreviousEntry);
        givenArray[arrayIndex + 1] = completeByte;

        final byte remainingBits = (byte) ((this.array[arrayIndex] & 0Xff) >> shifts);
        givenArray[arrayIndex] = remainingBits;
    }

    /**
     * Free entries are array.length - index; the array grows only if they fall short.
     */
    private void expandIfNeeded(final int noRequiredEntries) {
        if (noRequiredEntries > (this.array.length - this.index)) {
            this.expandArray(noRequiredEntries);
        }
    }

    private void expandArray(final int minRequiredSize) {
        // Grows to at least double the length, so repeated single-byte appends cost amortized
        // constant time; from an empty array it grows by exactly the required count.
        final int newArraySize = Math.max(this.array.length + minRequiredSize, this.array.length * 2);
        final byte[] largerArray = new byte[newArraySize];
        System.arraycopy(this.array, 0, largerArray, 0, this.array.length);
        this.array = largerArray;
    }

    /**
     * The caller must ensure capacity, which expandIfNeeded provides before every call.
     */
    private void setByte(final byte b) {
        this.array[this.index] = b;
        this.index++;
    }

    /**
     * Adds the new bits to the current bit position, not to bitsAllocated, and keeps whichever
     * value is larger.
     */
    private void updateAllocatedBits(final int bitsAdded) {
        final int totalBits = this.index * Byte.SIZE + this.remainderBits.getBitIndex() + bitsAdded;
        if (totalBits > this.bitsAllocated) {
            this.bitsAllocated = totalBits;
        }
    }

    /**
     * Class representing the remainder bits needed to represent a BitArray that
     * is not dividable by {@code Byte.SIZE}.
     * <p>
     */

    @SuppressWarnings("java:S638")
    static class RemainderBits implements Serializable {

        /**
         * Bits held left aligned; bits at or below bitIndex's position from the top are zero
         * except during setBit.
         */
        private byte value;
        /**
         * Number of valid bits in value, counted from the most significant bit.
         */
        private int bitIndex;

        private RemainderBits(final byte value, final int bitIndex) {
            this.value = value;
            this.bitIndex = bitIndex;
        }

        byte getValue() {
            return value;
        }

        private void setValue(final byte value) {
            this.value = value;
        }

        int getBitIndex() {
            return bitIndex;
        }

        private void setBitIndex(final int bitIndex) {
            this.bitIndex = bitIndex;
        }
    }

}

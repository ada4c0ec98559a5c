package com.privivio.sitaware.framework.utility.io;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Interface for iterating a {@link BitArray}.
 *
 */
public interface BitIterator extends Iterator<Boolean> {

    /**
     * Returns {@code true} if at least the specified {@code numberOfBits} has
     * not been iterated over yet. If {@code numberOfBits} is greater than the
     * current bits left then {@code false} will be returned.
     * <p>
     * @param numberOfBits
     * @return
     */
    boolean hasNext(final int numberOfBits);

    /**
     * Returns the next {@code numberOfBits} bits as a {@code BitArray} if
     * possible. Otherwise a {@linkplain NoSuchElementException} is thrown.
     * <p>
     * @param numberOfBits
     * @return
     * @throws NoSuchElementException
     */
    BitArray next(final int numberOfBits) throws NoSuchElementException;

    /**
     * Returns the total number of bits read using this iterator.
     * <p>
     * @return
     */
    int getNumberOfBitsRead();

    /**
     * Returns the total number of bits left to iterate over.
     * <p>
     * @return
     */
    int getNumberOfBitsRemaining();
}

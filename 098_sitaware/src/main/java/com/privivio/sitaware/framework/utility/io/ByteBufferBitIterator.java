package com.privivio.sitaware.framework.utility.io;

import java.nio.ByteBuffer;
import java.util.NoSuchElementException;

/**
 * BitIterator implementation for a ByteBuffer.
 *
 */
public class ByteBufferBitIterator implements BitIterator {

    /**
     * Holds bits taken from the buffer but not yet returned. After any next call it holds fewer
     * than 8.
     */
    private BitArray unreadRemainder = new BitArray();
    private final ByteBuffer dataToRead;

    private int bitsRead = 0;

    /**
     * Constructs an Iterator wrapping {@code bufferToReadFrom}.
     * <p>
     * @param bufferToReadFrom
     */
    public ByteBufferBitIterator(ByteBuffer bufferToReadFrom) {
        // Reads from the buffer's current position and advances it.
        this.dataToRead = bufferToReadFrom;
    }

    @Override
    public boolean hasNext(int numberOfBits) {
        if (numberOfBits < 0) {
            throw new IllegalArgumentException("hasNext numberOfBits may not be negative.");
        }

        return numberOfBits <= this.getNumberOfBitsRemaining();
    }

    @Override
    public BitArray next(int numberOfBits) throws NoSuchElementException {
        // Read enough data into unread remainder
        int bitsToReadFromByteBuffer = numberOfBits - this.unreadRemainder.size();
        // Only whole bytes are read. For example, with 3 bits held, a request for 12 reads 2 bytes
        // and keeps 7 bits. When the held bits suffice, ceil gives 0.
        int bytesToReadFromByteBuffer = (int) Math.ceil(bitsToReadFromByteBuffer / (double) 8);
        int remainderBits = bytesToReadFromByteBuffer * 8 + this.unreadRemainder.size() - numberOfBits;

        if (bytesToReadFromByteBuffer > 0) {
            byte[] dataReadOut = new byte[bytesToReadFromByteBuffer];
            // With too few bytes remaining, this throws BufferUnderflowException, so call
            // hasNext(n) first.
            dataToRead.get(dataReadOut);
            this.unreadRemainder.append(dataReadOut);
        }

        BitIterator unreadIt = this.unreadRemainder.iterator();
        BitArray nextBits = unreadIt.next(numberOfBits);
        this.unreadRemainder = unreadIt.next(remainderBits);
        this.bitsRead += numberOfBits;

        // Depending on requested bits, it is not necessary to read out more data from the byte buffer
        // then requested bytes will only contain unread bytes
        return nextBits;
    }

    @Override
    public int getNumberOfBitsRead() {
        return bitsRead;
    }

    @Override
    public int getNumberOfBitsRemaining() {
        return dataToRead.remaining() * 8 + this.unreadRemainder.size();
    }

    @Override
    public boolean hasNext() {
        return this.hasNext(1);
    }

    @Override
    public Boolean next() {
        return this.next(1).iterator().next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Remove is not supported!");
    }
}

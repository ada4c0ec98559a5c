package com.privivio.sitaware.tactical.comms.middleware.stc.util;

/**
 * Thrown when a read value is not known to this version, for example an enum code added by a
 * newer sender. It tells how many bits the value takes, so the reader can skip it; 0 means the
 * size is not known.
 */
public class UnknownValueException extends RuntimeException {

    private final int numberOfBits;

    public UnknownValueException(int numberOfBits) {
        super("Unknown value of " + numberOfBits + " bits");
        this.numberOfBits = numberOfBits;
    }

    public int getNumberOfBits() {
        return numberOfBits;
    }
}

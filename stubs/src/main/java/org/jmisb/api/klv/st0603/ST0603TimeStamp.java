package org.jmisb.api.klv.st0603;

import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import org.jmisb.api.klv.st0601.IUasDatalinkValue;

/**
 * Stand-in for jMISB's ST 0603 time stamp (jMISB is not served by any registry): an unsigned
 * 64-bit count of microseconds since 1970-01-01T00:00:00Z, as in ST 0601's precision time stamp.
 */
public class ST0603TimeStamp implements IUasDatalinkValue {

    private final long microseconds;

    public ST0603TimeStamp(byte[] bytes) {
        this.microseconds = ByteBuffer.wrap(bytes).getLong();
    }

    public long getMicroseconds() {
        return microseconds;
    }

    @Override
    public String getDisplayableValue() {
        return Instant.EPOCH.plus(microseconds, ChronoUnit.MICROS).toString();
    }
}

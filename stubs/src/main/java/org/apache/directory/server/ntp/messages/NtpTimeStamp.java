package org.apache.directory.server.ntp.messages;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Stand-in for the NTP time stamp of the vendor fork of Apache Directory Server's NTP protocol
 * (see org.apache.directory.server.ntp.NtpService): the 64-bit NTP time, seconds since 1900 and
 * a binary fraction of a second.
 */
public class NtpTimeStamp {

    /** Seconds from 1900-01-01 (NTP era 0) to 1970-01-01. */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final long seconds;
    private final long fraction;

    public NtpTimeStamp(Date date) {
        long millis = date.getTime();
        seconds = Math.floorDiv(millis, 1000L) + SECONDS_1900_TO_1970;
        fraction = (Math.floorMod(millis, 1000L) << 32) / 1000L;
    }

    /**
     * Reads a time stamp from the next 8 bytes of the buffer.
     */
    public NtpTimeStamp(ByteBuffer data) {
        seconds = data.getInt() & 0xFFFFFFFFL;
        fraction = data.getInt() & 0xFFFFFFFFL;
    }

    /**
     * Writes the time stamp as the next 8 bytes of the buffer.
     */
    public void writeTo(ByteBuffer data) {
        data.putInt((int) seconds);
        data.putInt((int) fraction);
    }

    public Date getDate() {
        return new Date((seconds - SECONDS_1900_TO_1970) * 1000L + ((fraction * 1000L) >>> 32));
    }
}

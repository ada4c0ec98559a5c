package com.privivio.sitaware.tactical.comms.videoserver.common;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * InputStream to handle reading a certain range of a stream.
 *
 */
public class RangeInputStream extends InputStream {

    /**
     * With this end, read(byte[], int, int) passes len through unclipped.
     */
    private final static long NO_END = Long.MAX_VALUE;

    /** Underlying input stream. */
    private final InputStream in;

    /** Index of first readable byte. */
    private final long startIndex;

    /** Index of last readable byte. */
    private final long endIndex;

    /** Current position of the stream. */
    private long position;

    /**
     * Create a new input stream, reading from a stream with a certain range.
     *
     * @param in InputStream to read from.
     * @param start Index of first readable byte. If set to a value larger than the length of the stream
     * no data will be readable.
     * @param end Index of last readable byte. If set larger than last index of the stream end of stream
     * will temporarily be possible to read.
     */
    protected RangeInputStream(InputStream in, long start, long end) {
        this.in = Objects.requireNonNull(in);
        // start must lie between 0 and end; a start past the stream length gives no data.
        ArgumentValidation.assertValidInInterval("start", start, 0.0, end);
        ArgumentValidation.assertNotLessThan("end", start, end);
        this.startIndex = start;
        this.endIndex = end;
    }

    /**
     * Create a new input stream, reading from a stream starting at a certain position. That is, there is no
     * limit on where the reading will stop.
     *
     * @param in InputStream to read from.
     * @param start Index of first readable byte. If set to a value larger than the length of the stream
     * no data will be readable.
     */
    protected RangeInputStream(InputStream in, long start) {
        this(in, start, NO_END);
    }

    /**
     * The skip to startIndex happens lazily, on the first read. A short skip is treated as an
     * error because the position would then be unknown.
     */
    private void initPos() throws IOException {
        if (position < startIndex) {
            long toSkip = startIndex - position;
            long skipped = in.skip(toSkip);
            if (skipped != toSkip) {
                throw new IOException(String.format(
                        "Position unknown. Skipped number of bytes (%d) is different than expected number of bytes to skip (%d).", skipped, toSkip));
            }
            position = startIndex;
        }
    }

    @Override
    public int read() throws IOException {
        initPos();
        // The comparison uses the value from before the increment and endIndex is inclusive, so
        // start 0 with end 2 yields three bytes.
        if (position++ <= endIndex) {
            return in.read();
        }
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        initPos();
        int res = -1;
        if (position <= this.endIndex) {
            // The request is clipped to the bytes left in the range. With endIndex 9, position 8
            // and len 100, at most 2 bytes are read.
            int length = (this.endIndex == NO_END) ? len : (int) Math.min((long) len, this.endIndex - this.position + 1);
            res = in.read(b, off, length);
            position += res;
        }
        return res;
    }
}

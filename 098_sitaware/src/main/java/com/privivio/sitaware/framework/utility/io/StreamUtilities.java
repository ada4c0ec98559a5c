package com.privivio.sitaware.framework.utility.io;

import java.io.Closeable;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helpers for streams.
 */
public final class StreamUtilities {
    private static final Logger logger = LoggerFactory.getLogger(StreamUtilities.class);

    private StreamUtilities() {
    }

    /**
     * Closes a stream, if any; a failure to close is logged, not thrown.
     *
     * @param stream the stream to close, or null
     */
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            logger.warn("Unable to close stream", e);
        }
    }

    /**
     * Closes a reader, if any; a failure to close is logged, not thrown.
     *
     * @param reader the reader to close, or null
     */
    public static void closeReader(java.io.Reader reader) {
        closeStream(reader);
    }
}

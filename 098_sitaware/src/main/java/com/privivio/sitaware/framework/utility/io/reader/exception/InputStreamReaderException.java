package com.privivio.sitaware.framework.utility.io.reader.exception;

/**
 * Wraps any exceptions occurring in relation to custom input stream reading.
 */
public class InputStreamReaderException extends Exception {

    /**
     * Creates a new {@code InputStreamReaderException} instance.
     *
     * @param message A message describing the exception.
     * @param throwable The possible cause for the exception.
     */
    public InputStreamReaderException(String message, Throwable throwable) {
        // Message and cause are passed to Exception unchanged; the cause may be null.
        super(message, throwable);
    }
}

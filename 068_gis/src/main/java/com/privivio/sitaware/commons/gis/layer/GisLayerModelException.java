package com.privivio.sitaware.commons.gis.layer;

/**
 * Exception thrown when something goes wrong related to layer models.
 */
public class GisLayerModelException extends RuntimeException {
    /**
     * Constructs new exception with specified detail message and cause.
     *
     * @param message message.
     * @param cause exception.
     */
    public GisLayerModelException(String message, Throwable cause) {
        // This exception is unchecked, so callers need not declare it. Passing the cause keeps the
        // underlying stack trace attached.
        super(message, cause);
    }

    /**
     * Constructs new exception with specified detail message.
     *
     * @param message message.
     */
    public GisLayerModelException(String message) {
        super(message);
    }

    /**
     * Constructs new exception.
     */
    public GisLayerModelException() {
    }

    /**
     * Constructs new exception with specified cause.
     *
     * @param cause exception.
     */
    public GisLayerModelException(Throwable cause) {
        // When no message is given, the message becomes cause.toString(), or null if the cause is
        // null.
        super(cause);
    }
}

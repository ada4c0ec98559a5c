package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

/**
 * Thrown when data storage fails.
 */
public class DataStorageException extends RuntimeException {

    /**
     * Creates a new instance with a given message and cause.
     *
     * @param message The exception message.
     * @param cause   The cause.
     */
    public DataStorageException(String message, Exception cause) {
        // The exception is unchecked, so storage callers need not declare it. The original failure
        // stays attached as the cause.
        super(message, cause);
    }
}

package com.privivio.sitaware.framework.filestore;

/**
 * Exception that is thrown if the client tries to access a deleted file
 */
public class InvalidFileReferenceException extends RuntimeException {
    /**
     * Instantiates a new exception with a message
     */
    public InvalidFileReferenceException(String message) {
        // Unchecked, so callers of getInputStream need not declare it.
        super(message);
    }
}

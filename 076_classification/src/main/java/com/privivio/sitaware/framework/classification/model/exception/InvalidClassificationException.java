package com.privivio.sitaware.framework.classification.model.exception;

/**
 * Exception class thrown when there is a problem with the classification configuration or classification loading
 */
public class InvalidClassificationException extends Exception {

    /**
     * Creates a new InvalidClassificationException with a message
     *
     * @param message the description of the exception
     */
    public InvalidClassificationException(String message) {
        // This is a checked exception, so every configuration or loading failure has to be handled
        // or declared by the caller.
        super(message);
    }

    /**
     * Creates a new InvalidClassificationException with a message and a cause
     *
     * @param message the description of the exception
     * @param cause   the throwable that caused this exception
     */
    public InvalidClassificationException(String message, Throwable cause) {
        // Keeping the cause preserves the underlying storage or parse failure in the stack trace.
        super(message, cause);
    }
}

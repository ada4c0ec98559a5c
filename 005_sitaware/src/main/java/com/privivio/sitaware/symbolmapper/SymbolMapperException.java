package com.privivio.sitaware.symbolmapper;

/**
 * Exception thrown by symbol mappers.
 */
public class SymbolMapperException extends Exception {

    /**
     * Create a new exception with the given exception message.
     *
     * @param message the message that describes the exception.
     */
    public SymbolMapperException(String message) {
        super(message);
    }

    /**
     * Create a new exception with the given exception message and cause.
     * @param message A message describing the exception.
     * @param cause A throwable object thrown earlier in the execution chain.
     */
    public SymbolMapperException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Create a new exception based on a cause.
     *
     * @param cause A throwable object thrown earlier in the execution chain.
     */
    public SymbolMapperException(Exception cause) {
        // Takes Exception rather than Throwable. The message becomes cause.toString().
        super(cause);
    }
}

package com.privivio.sitaware.dataextensions.exceptions;

/**
 * If an exception occurs while writing or reading protobuf.
 * 
 */
public class ProtobufReadException extends Exception {
    
    /**     
     * Construct with description and cause.
     * 
     * @param description the description of the exception.
     * @param cause the thrown cause.
     */
    public ProtobufReadException(String description, Throwable cause) {
        // Keeps the cause so the underlying protobuf failure stays visible in the stack trace.
        super(description, cause);
    }
}

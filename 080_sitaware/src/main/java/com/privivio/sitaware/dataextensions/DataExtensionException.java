package com.privivio.sitaware.dataextensions;

/**
 * Exception thrown when something goes wrong with a data extension.
 */
public class DataExtensionException extends Exception {
    
    public DataExtensionException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure attached as the cause in stack traces.
     */
    public DataExtensionException(String message, Throwable cause) {
        super(message, cause);
    }
    
}

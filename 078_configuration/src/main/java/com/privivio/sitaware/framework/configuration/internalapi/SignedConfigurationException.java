package com.privivio.sitaware.framework.configuration.internalapi;

/**
 * Something is fundamentally wrong with the signing/verifying of the
 * configuration. This is an exception that is thrown by factory methods to
 * deliver this information.
 */
public class SignedConfigurationException extends Exception {
    
    /**
     * Create a new exception.
     */
    public SignedConfigurationException() {
        super();
    }

    /**
     * Create a new exception.
     * @param message The detailed exception message.
     */
    public SignedConfigurationException(String message) {
        super(message);
    }

    /**
     * Create a new exception.
     * @param message The detailed exception message.
     * @param cause The cause of this exception (could be null).
     */
    public SignedConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Create a new exception.
     * @param cause The cause of this exception (could be null).
     */
    public SignedConfigurationException(Throwable cause) {
        super(cause);
    }
}

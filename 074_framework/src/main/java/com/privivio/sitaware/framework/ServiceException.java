package com.privivio.sitaware.framework;

/**
 * Thrown when a service cannot be looked up, registered, unregistered or started.
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}

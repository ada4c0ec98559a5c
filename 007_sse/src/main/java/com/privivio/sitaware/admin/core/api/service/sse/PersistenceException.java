package com.privivio.sitaware.admin.core.api.service.sse;

/**
 * FS Configuration anomaly. These are unlikely to be disturbed by the user for resolution,
 * but perhaps the information is useful for technical support.
 */
public class PersistenceException extends RuntimeException {

    private String loggingMessage;

    public PersistenceException(String message) {
        super(message);
    }

    public PersistenceException(String message, Throwable t) {
        super(message, t);
    }

    public PersistenceException(String message, String logMessage, Throwable t) {
        super(message, t);
        this.loggingMessage = logMessage;
    }

    @Override
    public String toString() {
        // Only the three-argument constructor sets a logging message. Exceptions built with the
        // other two constructors always take this branch and print like a plain RuntimeException.
        if (loggingMessage == null) {
            return super.toString();
        }
        return "PersistenceException{" +
                "loggingMessage='" + loggingMessage + '\'' +
                "} " + super.toString();
    }
}

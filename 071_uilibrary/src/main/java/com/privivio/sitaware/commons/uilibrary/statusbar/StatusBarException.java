package com.privivio.sitaware.commons.uilibrary.statusbar;

/**
 * A checked exception for errors from the StatusBar API
 */
public class StatusBarException extends Exception {
    /**
     * Constructor
     *
     * @param message The exception message.
     */
    public StatusBarException(String message) {
        // Checked exception, so callers of addStatusBarComponent must handle it or declare it.
        super(message);
    }

    /**
     * Constructor
     *
     * @param message The exception message.
     * @param inner The inner exception - used to hold a callers inner exception.
     */
    public StatusBarException(String message, Exception inner) {
        // The inner exception is kept as the cause.
        super(message, inner);
    }
}

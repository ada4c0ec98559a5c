package com.privivio.sitaware.mobile.common.framework.api.error;

/**
 * Can pass an NotFound object to the user.
 */
public class NotFoundException extends Exception {

    /**
     * Constructs the object with the given message.
     *
     * @param message The error message that is passed to the user.
     */
    public NotFoundException(String message) {
        // Checked exception that keeps only a message; no cause can be attached through this
        // constructor.
        super(message);
    }
}

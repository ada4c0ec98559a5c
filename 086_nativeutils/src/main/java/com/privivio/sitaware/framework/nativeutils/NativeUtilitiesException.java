package com.privivio.sitaware.framework.nativeutils;

/**
 * {@code NativeUtilitiesException} is thrown when a native operation fails.
 *
 */
public class NativeUtilitiesException extends Exception {

    /**
     * Class constructor.
     *
     * @param msg the message that was reported in the exception.
     */
    public NativeUtilitiesException(String msg) {
        // This is a checked exception, so callers of executeScript or isElevated must catch or
        // declare it.
        super(msg);
    }

    /**
     * Class constructor.
     *
     * @param cause cause of the exception.
     */
    public NativeUtilitiesException(Throwable cause) {
        // Throwable sets the message to cause.toString(), or null when cause is null.
        super(cause);
    }

    /**
     * Class constructor.
     *
     * @param msg   the message that was reported in the exception.
     * @param cause the cause of the exception.
     */
    public NativeUtilitiesException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

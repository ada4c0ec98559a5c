/*
 * Checked exception that wraps a lower-level cause, with or without a message, for Win32 and
 * reg-file failures.
 */
package com.privivio.sitaware.framework.win32;

public class Win32APIException extends Exception {

    public Win32APIException(final Throwable cause) {
        super(cause);
    }

    public Win32APIException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

}

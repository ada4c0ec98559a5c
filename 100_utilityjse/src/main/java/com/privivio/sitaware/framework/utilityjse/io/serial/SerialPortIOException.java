/*
 * IOException that keeps its own cause field and returns it from getCause. The constructors that
 * take a throwable store it there; the others leave it null, and initCause does not change it.
 */
package com.privivio.sitaware.framework.utilityjse.io.serial;

import java.io.IOException;

/**
 * Exception for serial port problems.
 * Works like a rethrown IOException
 *
 */
@SuppressWarnings("serial")
public class SerialPortIOException extends IOException {

    private Throwable cause;

    public SerialPortIOException() {
    }

    public SerialPortIOException(String s) {
        super(s);
    }

    public SerialPortIOException(String s, Throwable throwable) {
        super(s);
        cause = throwable;
    }

    public SerialPortIOException(Throwable throwable) {
        cause = throwable;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
    
}

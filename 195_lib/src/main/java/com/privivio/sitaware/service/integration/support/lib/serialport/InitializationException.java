/*
 * Checked exception that wraps a SerialPortException as its cause.
 */
package com.privivio.sitaware.service.integration.support.lib.serialport;

public class InitializationException extends Exception {
    public InitializationException(SerialPortException e) {
        super(e);
    }
}

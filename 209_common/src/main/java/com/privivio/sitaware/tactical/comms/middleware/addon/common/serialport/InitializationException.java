/*
 * Checked exception that wraps a SerialPortException as its cause; connectionAvailable may throw
 * it.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.serialport;

public class InitializationException extends Exception {
    public InitializationException(final SerialPortException e) {
        super(e);
    }
}

/*
 * IOException subtype that the adapter throws after catching a jssc exception, with a message
 * naming the failed step and the jssc exception type.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.serialport;

import java.io.IOException;

/**
 * Serial port failure, typically wrapping a jssc.SerialPortException
 */
public class SerialPortException extends IOException {

    public SerialPortException(String message) {
        super(message);
    }

    public SerialPortException(String message, Throwable cause) {
        super(message, cause);
    }

}

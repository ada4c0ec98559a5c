package com.privivio.sitaware.service.integration.support.lib.settings.serialport.types;

/**
 * Enum for all available Serial Port events.
 */
public enum SerialPortEventType {
    /**
     * Unlike the other serial port types here, these constants have no conversion to jssc values.
     */
    RXCHAR,
    RXFLAG,
    TXEMPTY,
    CTS,
    DSR,
    CD,
    BREAK,
    ERR,
    RING
}

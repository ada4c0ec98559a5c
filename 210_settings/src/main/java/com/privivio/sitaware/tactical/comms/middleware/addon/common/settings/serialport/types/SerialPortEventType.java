package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types;

/**
 * SerialPort event types
 */
public enum SerialPortEventType {
    /** Reception event */
    RXCHAR,
    /** Flag event */
    RXFLAG,
    /** TXEmpty event */
    TXEMPTY,
    /** CTS event */
    CTS,
    /** DSR event */
    DSR,
    /** CD event */
    CD,
    /** BREAK event */
    BREAK,
    /** ERROR event */
    ERR,
    /** RING event */
    RING
}

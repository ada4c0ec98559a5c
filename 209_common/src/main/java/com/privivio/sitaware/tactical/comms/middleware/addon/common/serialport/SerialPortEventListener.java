package com.privivio.sitaware.tactical.comms.middleware.addon.common.serialport;

/**
 * Event listener intended to be used for raw serial event data
 */
public interface SerialPortEventListener {

    /**
     * handle event occurring on the serial port
     * @param eventValue the value for this event.  The precise interpretation of this value depends on the
     *                   type of event which occurred.
     */
    void handleEvent(int eventValue);
}

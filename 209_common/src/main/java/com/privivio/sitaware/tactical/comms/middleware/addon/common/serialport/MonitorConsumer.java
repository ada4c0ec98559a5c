package com.privivio.sitaware.tactical.comms.middleware.addon.common.serialport;

/**
 * Consumer for events triggered when monitoring the serial port
 */

public interface MonitorConsumer {

    /**
     * Disconnect was detected on the serial port
     */
    void connectionLost();

    /**
     * Reconnect was detected on the serial port
     */
    void connectionAvailable() throws InitializationException;
}

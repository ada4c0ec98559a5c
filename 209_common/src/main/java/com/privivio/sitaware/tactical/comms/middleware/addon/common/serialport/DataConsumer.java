package com.privivio.sitaware.tactical.comms.middleware.addon.common.serialport;

/**
 * Consumer for data received on the serial port
 */
public interface DataConsumer {

    /**
     * Consume raw data from the serial port
     * @param data the data
     */
    void consume(byte[] data);
}

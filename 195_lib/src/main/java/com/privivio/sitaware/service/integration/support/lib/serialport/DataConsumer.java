package com.privivio.sitaware.service.integration.support.lib.serialport;

/**
 * Callback fed with each block of received bytes.
 */
public interface DataConsumer  {

    /**
     * This method is called with the received bytes when data are available.
     *
     * @param data the received bytes
     */
    void consume(byte[] data);
}

package com.privivio.sitaware.service.integration.support.lib.serialport;

public interface MonitorConsumer {

    /**
     * Called when the connection is lost.
     *
     */
    void connectionLost();

    /**
     * May throw InitializationException when setting up the available connection fails.
     */
    void connectionAvailable() throws InitializationException;

}

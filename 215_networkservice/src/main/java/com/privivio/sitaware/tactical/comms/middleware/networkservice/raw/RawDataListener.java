package com.privivio.sitaware.tactical.comms.middleware.networkservice.raw;

import java.nio.ByteBuffer;

/**
 * Implement to establish a listener for a raw data consumer.
 * Is added and removed by {@link RawNetworkService}.
 *
 */
public interface RawDataListener {

    /**
     * Is called when data is received.
     *
     * @param address the address that has sent the data
     * @param data the data as a byte buffer.
     */
    void dataReceived( RawAddress address, ByteBuffer data );

}

/*
 * Pairs a network service id with a byte buffer of its data, both fixed at construction and
 * returned as stored.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

import java.nio.ByteBuffer;

public class NetworkServiceData {

    private final NetworkServiceId networkServiceId;

    private final ByteBuffer buffer;

    /**
     * The buffer is kept by reference, so position or limit changes made by the caller show
     * through getBuffer.
     */
    public NetworkServiceData(final NetworkServiceId networkServiceId, final ByteBuffer buffer) {
        this.networkServiceId = networkServiceId;
        this.buffer = buffer;
    }

    public NetworkServiceId getNetworkServiceId() {
        return networkServiceId;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

}

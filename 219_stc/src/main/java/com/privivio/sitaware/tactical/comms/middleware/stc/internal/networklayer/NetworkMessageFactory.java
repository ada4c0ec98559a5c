/*
 * Builds transmit-buffer DataPackage entries for a payload, adding header overhead that the
 * current encoder from the CodecSelector reports in bits, rounded up to whole bytes. One overload
 * addresses by numeric destination id, the other by socket Address.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;

/**
 * Factory to create network messages
 */
public class NetworkMessageFactory {

    private final CodecSelector provider;

    public NetworkMessageFactory(CodecSelector provider) {
        this.provider = provider;
    }

    public DataPackage createMessage(NetworkServiceId networkService, int payloadSize, Integer destinationId) {
        return new DataPackage(payloadSize, getOverheadBytes(networkService, payloadSize), destinationId);
    }

    public DataPackage createMessage(NetworkServiceId networkService, int payloadSize, Address destination) {
        return new DataPackage(destination, payloadSize, getOverheadBytes(networkService, payloadSize), null);
    }

    /**
     * Rounding up keeps the overhead from being undercounted: 13 header bits give 13 / 8.0 =
     * 1.625, so 2 bytes.
     */
    private int getOverheadBytes(NetworkServiceId networkService, int payloadSize) {
        return (int) Math.ceil(provider.getEncoder().getHeaderBits(networkService, payloadSize) / 8.0);
    }
}

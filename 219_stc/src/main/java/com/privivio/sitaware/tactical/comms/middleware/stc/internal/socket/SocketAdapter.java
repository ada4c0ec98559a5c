/*
 * Presents a Socket2 as a Socket3 by forwarding each call to the wrapped socket, so identity, MTU,
 * sending, receiving, bandwidth waits, closing and coherence checks behave as the underlying
 * socket does. The one translation is the transmission strategy, which is derived from the wrapped
 * socket's supportUnicastOnly flag.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket2;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy;

import java.io.IOException;

public class SocketAdapter implements Socket3 {

    private final Socket2 delegate;

    public SocketAdapter(Socket2 socket) {
        this.delegate = socket;
    }

    @Override
    public String getSocketId() {
        return delegate.getSocketId();
    }

    @Override
    public Address getLocalBroadcastAddress() {
        return delegate.getLocalBroadcastAddress();
    }

    @Override
    public int getMtuSize() {
        return delegate.getMtuSize();
    }

    @Override
    public void send(Datagram datagram) throws IOException {
        // An IOException from the wrapped socket reaches the caller unchanged, with no buffering
        // or retry here.
        delegate.send(datagram);
    }

    @Override
    public Datagram receive() throws IOException {
        return delegate.receive();
    }

    @Override
    public void waitForAvailableBandwidth(boolean unicast) throws IOException {
        delegate.waitForAvailableBandwidth(unicast);
    }

    @Override
    public void close() {
        // Closing the adapter closes the wrapped socket, and the adapter keeps no state of its
        // own, so isClosed reflects the wrapped socket.
        delegate.close();
    }

    @Override
    public boolean isClosed() {
        return delegate.isClosed();
    }

    @Override
    public boolean isCoherent() {
        return delegate.isCoherent();
    }

    @Override
    public boolean canCalculateCoherent() {
        return delegate.canCalculateCoherent();
    }

    @Override
    public int getExpectedRoundTripTime() {
        return delegate.getExpectedRoundTripTime();
    }

    @Override
    public int getEstimatedEffectiveBandwidth() {
        return delegate.getEstimatedEffectiveBandwidth();
    }

    @Override
    public TransmissionStrategy getTransmissionStrategy() {
        // A unicast-only socket maps to UNICAST, and any other socket maps to BROADCAST_UNICAST.
        // For example, supportUnicastOnly returning false gives BROADCAST_UNICAST.
        return delegate.supportUnicastOnly() ? TransmissionStrategy.UNICAST : TransmissionStrategy.BROADCAST_UNICAST;
    }
}

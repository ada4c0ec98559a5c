/*
 * Forwards each Socket3 operation unchanged to one wrapped socket fixed at construction, adding no
 * state or behaviour of its own; getSocket gives callers the wrapped instance itself.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;

import java.io.IOException;

/**
 * Wrapper to handle when decorated sockets are opened.
 * @param <TSocket> The decorated socket type.
 */
public class Socket3Wrapper<TSocket extends Socket3> implements Socket3 {

    /**
     * Since equals and hashCode are not overridden, two wrappers around the same socket compare by
     * identity, not by socket id.
     */
    private final TSocket socket;

    public Socket3Wrapper(final TSocket socket) {
        this.socket = socket;
    }

    public TSocket getSocket() {
        return socket;
    }

    @Override
    public String getSocketId() {
        return socket.getSocketId();
    }

    @Override
    public Address getLocalBroadcastAddress() {
        return socket.getLocalBroadcastAddress();
    }

    @Override
    public int getMtuSize() {
        return socket.getMtuSize();
    }

    @Override
    public void send(final Datagram datagram) throws IOException {
        socket.send(datagram);
    }

    @Override
    public Datagram receive() throws IOException {
        return socket.receive();
    }

    @Override
    public void waitForAvailableBandwidth(final boolean maintenance) throws IOException {
        socket.waitForAvailableBandwidth(maintenance);
    }

    /**
     * Closing here closes the wrapped socket itself, not just this wrapper, so later calls through
     * any reference to that socket see it closed.
     */
    @Override
    public void close() {
        socket.close();
    }

    @Override
    public boolean isClosed() {
        return socket.isClosed();
    }

    @Override
    public boolean isCoherent() {
        return socket.isCoherent();
    }

    @Override
    public boolean canCalculateCoherent() {
        return socket.canCalculateCoherent();
    }

    @Override
    public int getExpectedRoundTripTime() {
        return socket.getExpectedRoundTripTime();
    }

    @Override
    public int getEstimatedEffectiveBandwidth() {
        return socket.getEstimatedEffectiveBandwidth();
    }

    /**
     * The return type is fully qualified because this package has its own TransmissionStrategy
     * type, which differs from the socket-level one returned here.
     */
    @Override
    public com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy getTransmissionStrategy() {
        return socket.getTransmissionStrategy();
    }
}

package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket2;

import java.io.IOException;

/**
 * Wrapper for a socket to create a new socket layer.
 * 
 * <b>NOTE:</b> The default implementation closes the wrapped socket on close.
 *
 * <p>
 * Use the wrapper by extending the wrapper and override the methods which functionality should be expanded.
 *
 * @param <TSocket> The type of socket to wrap
 */
public class SocketWrapper<TSocket extends Socket2> implements Socket2 {
    /**
     * Every method forwards unchanged to this socket, so a subclass overrides only what its layer
     * alters.
     */
    private final TSocket socket;

    public SocketWrapper(TSocket socket) {
        this.socket = socket;
    }

    /**
     * Gives a layer access to the wrapped socket's own type, including methods outside Socket2.
     */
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
    public void send(Datagram datagram) throws IOException {
        socket.send(datagram);
    }

    @Override
    public Datagram receive() throws IOException {
        return socket.receive();
    }

    @Override
    public void waitForAvailableBandwidth(boolean waitForNextDatagram) throws IOException {
        socket.waitForAvailableBandwidth(waitForNextDatagram);
    }

    @Override
    public void close() {
        // Closing the wrapper closes the wrapped socket. A subclass that must keep the inner
        // socket open has to override this without calling super.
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
    public boolean supportUnicastOnly() {
        return socket.supportUnicastOnly();
    }

    @Override
    public int getExpectedRoundTripTime() {
        return socket.getExpectedRoundTripTime();
    }

    @Override
    public int getEstimatedEffectiveBandwidth() {
        return socket.getEstimatedEffectiveBandwidth();
    }
}

/*
 * Implements the Socket2 operations shared by socket factories by combining a transmission
 * strategy that moves datagrams, a throttling strategy that accounts for bandwidth and a
 * configuration supplying the socket id, all fixed at construction. A send hands the datagram to
 * transmission and then feeds the bandwidth it used to throttling; receive, the broadcast address
 * and the closed state come from transmission, bandwidth estimates and waits from throttling.
 * Subclasses implement onClose, which is called before both strategies are disposed.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SocketConfigurationBase;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket2;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;

import java.io.IOException;

/**
 * Contains socket implementation common to all SocketFactories.
 *
 * @param <TConfiguration> The persistence configuration supported by the implementation.
 * @param <TTransmission> Transmission strategy for sending/receiving datagrams.
 * @param <TThrottling> Throttling strategy to control when to send datagrams.
 *
 */
public abstract class SocketBase<TThrottling extends ThrottlingStrategy, TTransmission extends TransmissionStrategy, TConfiguration extends SocketConfigurationBase> implements Socket2 {

    private final TThrottling throttling;
    private final TTransmission transmission;
    private final TConfiguration configuration ;

    public SocketBase(final TThrottling throttling, final TTransmission transmission, final TConfiguration configuration) {

        this.throttling = throttling;
        this.transmission = transmission;
        this.configuration = configuration;
    }

    public TThrottling getThrottling() {
        return throttling;
    }

    public TTransmission getTransmission() {
        return transmission;
    }

    public TConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public void send(final Datagram datagram) throws IOException {

        // Transmission returns the bandwidth the datagram consumed; only a positive value reaches
        // throttling, so a return of 0 records nothing, while a return of 120 is recorded as 120.
        final int bandwidthUsed = getTransmission().submitBySending(datagram, getSocketId());
        try {
            if (bandwidthUsed > 0) {
                //Account only for datagrams that used bandwidth
                getThrottling().datagramSubmittedForTransfer(bandwidthUsed);
            }
        } catch (final IOException e) {
            throw e;
        }
    }

    @Override
    public Datagram receive() throws IOException {
        return getTransmission().receive(getSocketId());
    }

    @Override
    public String getSocketId() {
        return configuration.getSocketId();
    }

    @Override
    public int getEstimatedEffectiveBandwidth() {
        return throttling.getEffectiveBandwidth();
    }

    @Override
    public void waitForAvailableBandwidth(final boolean maintenance) throws IOException {
        // Blocking is left entirely to throttling; the maintenance flag is passed through
        // unchanged.
        throttling.waitForAvailableBandwidth(maintenance);
    }


    @Override
    public Address getLocalBroadcastAddress() {
        return transmission.getLocalBroadcastAddress(configuration.getSocketId());
    }

    @Override
    public void close() {
        // The subclass hook runs while transmission and throttling are still usable; transmission
        // is disposed before throttling.
        onClose();
        transmission.dispose();
        throttling.dispose();
    }

    @Override
    public boolean isClosed() {
        return transmission.isClosed();
    }

    protected abstract void onClose();

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so different subclasses sharing a socket id are
        // never equal; otherwise equality is by socket id, which must be non-null, matching
        // hashCode.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final SocketBase<?, ?, ?> that = (SocketBase<?, ?, ?>) o;
        return configuration.getSocketId().equals(that.configuration.getSocketId());
    }

    @Override
    public int hashCode() {
        return configuration.getSocketId().hashCode();
    }
}

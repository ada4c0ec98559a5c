/*
 * Implements Socket3 by splitting work between a transmission strategy, which moves datagrams, and
 * a throttling strategy, which tracks bandwidth, both fixed at construction beside a configuration
 * that supplies the socket id. Sending goes through transmission and then reports the bandwidth
 * used to throttling; receiving, the broadcast address and the closed state come from
 * transmission, while bandwidth estimates and waits come from throttling. Subclasses supply
 * onClose, which runs before both strategies are disposed, and identity rests only on the socket
 * id.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SocketConfigurationBase;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;

import java.io.IOException;

public abstract class Socket3Base<TThrottling extends ThrottlingStrategy, TTransmission extends TransmissionStrategy, TConfiguration extends SocketConfigurationBase> implements Socket3 {

    private final TThrottling throttling;
    private final TTransmission transmission;
    private final TConfiguration configuration ;

    public static boolean enabled = false;

    public Socket3Base(final TThrottling throttling, final TTransmission transmission, final TConfiguration configuration) {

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

        // Transmission reports how much bandwidth the datagram consumed; only a positive value is
        // passed on, so a return of 0 leaves the throttling's accounting unchanged, while a return
        // of 120 is recorded as 120.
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
        throttling.waitForAvailableBandwidth(maintenance);
    }


    @Override
    public Address getLocalBroadcastAddress() {
        return transmission.getLocalBroadcastAddress(configuration.getSocketId());
    }

    @Override
    public void close() {
        // The subclass hook runs first, while transmission and throttling are still live;
        // transmission is then disposed before throttling.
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
        // Requires the exact same runtime class, so two different subclasses with the same socket
        // id are never equal; matching classes compare by socket id, which must be non-null,
        // consistent with hashCode.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Socket3Base<?, ?, ?> that = (Socket3Base<?, ?, ?>) o;
        return configuration.getSocketId().equals(that.configuration.getSocketId());
    }

    @Override
    public int hashCode() {
        return configuration.getSocketId().hashCode();
    }
}

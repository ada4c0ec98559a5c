package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketHubClientConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocket;

import java.io.IOException;

/**
 * The {@code HubClientSocket} implementation is intended for use together with a {@code HubServerSocket}.
 * This Socket implementation uses UDP unicast and can only communicate with a {@code HubServerSocket}.
 * This Socket implementation and {@code HubServerSocket} provide a solution, when it is not possible to use multicast
 * {@code UdpSocket}.
 *
 * Throughput is limited as packets are relayed by the {@code HubServerSocket}, similar to TCP.
 **/
public class HubClientSocket extends UdpSocket<ThrottlingStrategy, UdpHubClientTransmission, UdpSocketHubClientConfiguration> {

    public HubClientSocket(UdpSocketHubClientConfiguration configuration, ThrottlingStrategy throttlingStrategy,
                           UdpHubClientTransmission udpTransmission) throws IOException {
        super(configuration, throttlingStrategy, udpTransmission);
    }

    /**
     * Get whether this Socket coherent. A socket is coherent when it will <b>always</b> be in the same state as
     * other Sockets.
     *
     * For example: A {@link HubClientSocket} will be in communication with one {@link HubServerSocket}.
     *
     * @return {@code true} as HubClientSocket with only one HubServer is coherent.
     * @see #isCoherent()
     */
    @Override
    public boolean isCoherent() {
        return true;
    }

    @Override
    public boolean canCalculateCoherent() {
        return true;
    }

    @Override
    public TransmissionStrategy getTransmissionStrategy() {
        return TransmissionStrategy.UNICAST;
    }
}

package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketHubServerConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocket;

import java.io.IOException;

/**
 * The {@code HubServerSocket} implementation is intended for use together with a {@code HubClientSocket}.
 * This Socket implementation uses UDP unicast and can only communicate with a {@code HubClientSocket}.
 * This Socket implementation and {@code HubClientSocket} provide a solution, when it is not possible to use multicast
 * {@code UdpSocket}.
 *
 * Throughput is limited as packets are relayed by the {@code HubServerSocket}, similar to TCP.
 *
 * This {@code HubServerSocket} will only relay packets from connected {@code HubClientSockets}.
 **/
public class HubServerSocket extends UdpSocket<ThrottlingStrategy, UdpHubServerTransmission, UdpSocketHubServerConfiguration> {
    public HubServerSocket(UdpSocketHubServerConfiguration configuration, ThrottlingStrategy throttlingStrategy,
                           UdpHubServerTransmission udpTransmission) throws IOException {
        super(configuration, throttlingStrategy, udpTransmission);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void send(Datagram datagram) throws IOException {
        final Address receiver = datagram.getReceiver();
        if (receiver.equals(getLocalBroadcastAddress())) {
            getTransmission().unicastToAllClients(datagram, getSocketId());
        } else {
            getTransmission().unicastToClient(datagram, receiver, getSocketId());
        }
    }

    /**
     * Get whether this Socket coherent. A socket is coherent when it will <b>always</b> be in the same state as
     * other Sockets.
     *
     * HubServerSocket will only be coherent, if all HubClientSockets have the same HubServerSocket connected.
     * In all other cases, HubServerSocket will not be coherent.
     *
     * @return {@code true} if HubServerSocket has at most one connected HubClientSocket.
     * @see #isCoherent()
     */
    @Override
    public boolean isCoherent() {
        return this.getTransmission().getNumberClients() <= 1;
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

package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketHubClientConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpDatagramSocketTransmission;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PortUnreachableException;

/**
 * The {@code UdpHubClientTransmission} class extends {@link UdpDatagramSocketTransmission}.
 * This class implements the methods used for internal transmission of Datagram messages of a client socket.
 *
 * This transmission connects to a HubServer.
 **/
public class UdpHubClientTransmission extends UdpDatagramSocketTransmission {

    /**
     * Class constructor specifying the {@code datagramSocket} and {@code configuration},
     * creates the {@code UdpHubClientTransmission} instance and connects the socket to the hub server.
     *
     * @param datagramSocket The sending and receive datagramSocket of this transmission technology.
     * @param configuration The configuration contains all parameters to open a datagramSocket, when using this transmission technology.
     * @throws IOException Throws if unable to establish a connection to the hub.
     */
    public UdpHubClientTransmission(DatagramSocket datagramSocket, UdpSocketHubClientConfiguration configuration)
            throws IOException {
        super(datagramSocket, configuration, true);
        final InetAddress inetAddress = InetAddress.getByName(configuration.getHubServerAddress());
        datagramSocket.connect(new InetSocketAddress(inetAddress, configuration.getPort()));
    }

    /**
     * When hub server relays a message from this socket, it should still be received.
     *
     * @return false always
     */
    @Override
    protected boolean isPacketFromMe(DatagramPacket packet) {
        return false;
    }

    @Override
    protected void handleReceiveException(Throwable error) throws IOException {
        String message = "UdpSocket receive failed";
        if (error instanceof PortUnreachableException) {

            // Enhance message, so it is easier to understand what is the problem
            message = "Connected HUB destination " + broadcast.getHostAddress() + ":" + port + " was unreachable.";
        }
        throw new IOException(message, error);
    }
}

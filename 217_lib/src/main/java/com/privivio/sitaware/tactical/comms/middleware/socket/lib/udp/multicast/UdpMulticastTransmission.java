package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketMulticastConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpDatagramSocketTransmission;

import java.io.IOException;
import java.net.MulticastSocket;

/**
 * Sends and receives UDP datagrams over a MulticastSocket that has joined the configured group.
 * The group address is the broadcast address of the socket; with multicastOnly every datagram goes
 * to the group and carries the real receiver in its header.
 */
public class UdpMulticastTransmission extends UdpDatagramSocketTransmission {

	public UdpMulticastTransmission(final MulticastSocket socket, final UdpSocketMulticastConfiguration udpConfig, boolean sendConfigHeader)
			throws IOException {
		super(socket, udpConfig, sendConfigHeader, udpConfig.getMulticastOnly());
	}
}

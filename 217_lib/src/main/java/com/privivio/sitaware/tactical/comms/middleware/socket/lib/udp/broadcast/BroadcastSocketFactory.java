/*
 * Builds UDP broadcast sockets from configuration: each call binds a reuse-address datagram socket
 * to the configured port, wraps it in a transmission, and pairs it with a throttling strategy
 * (burst when the burst interval is positive, otherwise MTU-based bandwidth). The static
 * UdpBroadcastSocket.flag and UdpDatagramSocketTransmission.counter are shared across factories
 * and sockets.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.broadcast;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpNetworkSettings;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketBroadcastConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.SocketFactory5Base;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpDatagramSocketTransmission;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocketHelper;

import java.io.IOException;

/**
 * UDP Broadcast socket factory for creating UDP/IP Broadcast sockets.
 *
 */
public class BroadcastSocketFactory extends SocketFactory5Base<UdpSocketBroadcastConfiguration> {

	public BroadcastSocketFactory(final ConfigurationService configurationService) {
		super(configurationService, UdpNetworkSettings.UDP_BROADCAST_SOCKET_ARR, UdpSocketBroadcastConfiguration.class, SOCKET_TYPE_ID);
		// The flag flips only once the counter is non-zero; for example, with counter 0 a new
		// factory leaves the flag unchanged.
		if (UdpDatagramSocketTransmission.counter != 0) {
			UdpBroadcastSocket.flag = !UdpBroadcastSocket.flag;
		}
	}

	/**
	 * ID of the type corresponding to the UDP broadcast socket.
	 */
	static final String SOCKET_TYPE_ID = "UdpBroadcast";

	@Override
	public Socket3 createSocket(final UdpSocketBroadcastConfiguration configuration) throws IOException {
		// The flag is read before the socket is built, so the increment depends on its value at
		// the start of the call.
		final boolean flag = UdpBroadcastSocket.flag;
		UdpSocket socket = UdpSocketHelper.createBroadcastSocket(
				configuration,
				UdpSocketHelper.createThrottlingStrategy(configuration),
				new UdpDatagramSocketTransmission(
						UdpSocketHelper.createDatagramSocket(configuration),
						configuration,
						true));
		// If socket creation throws, this step is never reached and the counter stays unchanged.
		if (flag) {
			UdpDatagramSocketTransmission.counter++;
		}
		return socket;
	}

}

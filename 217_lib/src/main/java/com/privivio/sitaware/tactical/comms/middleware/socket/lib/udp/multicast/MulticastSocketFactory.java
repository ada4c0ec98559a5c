/*
 * Creates UDP multicast sockets for the socket type id "UdpMulticast". The constructor hands the
 * configuration service, the multicast settings, the configuration class and the type id to
 * SocketFactory5Base, and createSocket builds each socket from its UdpSocketMulticastConfiguration
 * through UdpSocketHelper.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpNetworkSettings;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketMulticastConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.SocketFactory5Base;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocketHelper;

import java.io.IOException;

/**
 * UDP Multicast socket factory for creating UDP/IP Multicast sockets.
 *
 */
public class MulticastSocketFactory extends SocketFactory5Base<UdpSocketMulticastConfiguration> {

	/**
	 * ID of the type corresponding to the UDP multicast socket.
	 */
	static final String SOCKET_TYPE_ID = "UdpMulticast";

	public MulticastSocketFactory(final ConfigurationService configurationService) {
		super(configurationService, UdpNetworkSettings.UDP_MULTICAST_SOCKET_ARR, UdpSocketMulticastConfiguration.class, SOCKET_TYPE_ID);
	}

	@Override
	public Socket3 createSocket(final UdpSocketMulticastConfiguration configuration) throws IOException {
		// Uses the one-argument helper; SnmpRadioSocketTest calls a three-argument form instead to
		// supply its own throttling strategy and transmission.
		return UdpSocketHelper.createMulticastSocket(configuration);
	}

}

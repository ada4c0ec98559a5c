package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketMulticastConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocket;

import java.io.IOException;

/**
 * The actual multicast socket implementation.
 */
public class UdpMulticastSocket<TThrottling extends ThrottlingStrategy, TTransmission extends UdpMulticastTransmission,
		TConfiguration extends UdpSocketMulticastConfiguration>
		extends UdpSocket<TThrottling, TTransmission, TConfiguration> {

	/**
	 * Constructor.
	 * @param configuration the configuration for the UDP multicast socket.
	 * @param throttlingStrategy Strategy for handling throttling logic.
	 * @param transmission The transmission to be used when sending datagram packets.
	 * @throws IOException if an IO error occurs while starting the UDP multicast socket.
	 */
	public UdpMulticastSocket(final TConfiguration configuration, final TThrottling throttlingStrategy, final TTransmission transmission)
			throws IOException {
		super(configuration, throttlingStrategy, transmission);
	}
}

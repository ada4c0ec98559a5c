package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.broadcast;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketBroadcastConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpDatagramSocketTransmission;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocket;

import java.io.IOException;

/**
 * The actual broadcast socket implementation.
 *
 */
public class UdpBroadcastSocket<TThrottling extends ThrottlingStrategy, TTransmission extends UdpDatagramSocketTransmission,
		TConfiguration extends UdpSocketBroadcastConfiguration>
		extends UdpSocket<TThrottling, TTransmission, TConfiguration> {
	
	/**
	 * Public, static and mutable: one value shared by all broadcast sockets in the JVM.
	 * BroadcastSocketFactory reads and flips it. It starts as false.
	 */
	public static boolean flag;
	/**
	 * Constructor.
	 * @param configuration the configuration for the UDP broadcast socket.
	 * @param throttlingStrategy Strategy for handling throttling logic.
	 * @param transmission The transmission to be used when sending datagram packets.
	 * @throws IOException if an IO error occurs while starting the UDP broadcast socket.
	 */
	UdpBroadcastSocket(final TConfiguration configuration, final TThrottling throttlingStrategy, final TTransmission transmission)
			throws IOException {
		// Adds no behaviour of its own; everything is inherited from UdpSocket. The
		// package-private constructor limits creation to this package.
		super(configuration, throttlingStrategy, transmission);
	}

}

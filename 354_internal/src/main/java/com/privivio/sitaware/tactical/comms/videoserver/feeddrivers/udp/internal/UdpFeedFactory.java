/*
 * Wraps UdpFeed construction so that UdpFeedDriver can be given a different factory through its
 * three-argument constructor.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;

import java.util.UUID;

/**
 * Factory for creating instances of the UDP feed.
 *
 */
class UdpFeedFactory {

	/**
	 * Used for new feeds; the id is left for UdpFeed to assign.
	 */
	UdpFeed createUdpFeed(String name, boolean multicastEnabled, String multicastGroup, int port, String networkInterface, Transcoding transcoding) {
		return new UdpFeed(name, multicastEnabled, multicastGroup, port, networkInterface, transcoding);
	}

	/**
	 * Used when reloading stored feeds, so each keeps its persisted id.
	 */
	UdpFeed createUdpFeed(UUID id, String name, boolean multicastEnabled, String multicastGroup, int port, String networkInterface, Transcoding transcoding) {
		return new UdpFeed(id, name, multicastEnabled, multicastGroup, port, networkInterface, transcoding);
	}
}

package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItem;

/**
 * Monitors traffic. It is also notified of new discovered addresses.
 */
public interface TrafficListener {

	/**
	 * Called when a new Address has been detected on the network.
	 */
	void addressDiscovered(CcmIpAddress address);

	/**
	 * Called when an Item is committed for transmission.
	 */
	void itemEnqueued(TransmissionItem item, CcmIpAddress destination);

	/**
	 * Called when an Item has actually been sent.
	 */
	void itemSent(TransmissionItem item, CcmIpAddress destination);

	/**
	 * Called when an Item has actually been received.
	 */
	void itemReceived(TransmissionItem item, CcmIpAddress destination);

	/**
	 * Called when a connection is opening between the two nodes.
	 */
	void connecting(CcmIpAddress destination);

	/**
	 * Called when a connection is established between the two nodes.
	 */
	void connected(CcmIpAddress destination);

	/**
	 * Called when a connection is closed between the two nodes.
	 */
	void disconnected(CcmIpAddress destination);

	/**
	 * Called when a bandwidth update is delivered.
	 * @param bandwidth the new bandwidth
	 */
	void bandwidthChanged(int bandwidth);
}

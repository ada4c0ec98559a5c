package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener;

import java.util.Collection;

/**
 * Status overview for a given subnet.
 *
 */
public interface NetworkStatistics extends CompatibilityListener {


	/**
	 * Filter list of statistics by the specified subnet
	 */
	Collection<ReceiverStatistics> getReceivers(Integer subnet);

	/**
	 * Filter list of statistics by the specified network service and subnet
	 */
	Collection<ReceiverStatistics> getReceivers(NetworkServiceId networkServiceId, Integer subnet);

	/**
	 * The subnet is a boxed Integer, as in the getReceivers overloads.
	 */
	int getReceiverCount(NetworkServiceId networkServiceId, Integer subnet);

	int getReceiverCount(Integer subnet);

	/**
	 * Byte counts in the returned ReceiverStatistics may be null, meaning unknown.
	 */
	ReceiverStatistics getReceiver(Address address);

	/**
	 * Get total number of sent bytes for this subnet.
	 * @return total sent bytes or null if unknown.
	 */
	Long getTotalSentBytes();

	/**
	 * Get total number of sent bytes to the given node.
	 * @return total sent bytes or null if unknown.
	 */
	Long getSentBytes(Address address);

	/**
	 * Get total number of received bytes from the given node.
	 * @return total received bytes or null if unknown.
	 */
	Long getReceivedBytes(Address address);

	/**
	 * Get total number of received bytes for this subnet.
	 * @return total received bytes or null if unknown.
	 */
	Long getTotalReceivedBytes();

	/**
	 * Get total number of dropped bytes for this subnet.
	 * @return total dropped bytes or null if unknown.
	 */
	Long getTotalDroppedBytes();

	/**
	 * Reset subnet statistics.
	 */
	void reset();
}

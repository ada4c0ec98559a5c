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
	Collection<ReceiverStatistics> getMembers(Integer subnet);

	/**
	 * Filter list of statistics by the specified network service and subnet
	 */
	Collection<ReceiverStatistics> getMembersForService(NetworkServiceId networkServiceId, Integer subnet);

	/**
	 * The subnet is a boxed Integer, as in the getMembers overloads.
	 */
	int countMembersForService(NetworkServiceId networkServiceId, Integer subnet);

	int countMembers(Integer subnet);

	/**
	 * Byte counts in the returned ReceiverStatistics may be null, meaning unknown.
	 */
	ReceiverStatistics getMember(Address address);

	/**
	 * Get total number of sent bytes for this subnet.
	 * @return total sent bytes or null if unknown.
	 */
	Long getLastLocalTime();

	/**
	 * Get total number of sent bytes to the given node.
	 * @return total sent bytes or null if unknown.
	 */
	Long getMemberLastSeen(Address address);

	/**
	 * Get total number of received bytes from the given node.
	 * @return total received bytes or null if unknown.
	 */
	Long getMemberLatestTime(Address address);

	/**
	 * Get total number of received bytes for this subnet.
	 * @return total received bytes or null if unknown.
	 */
	Long getLastUpdateTime();

	/**
	 * Get total number of dropped bytes for this subnet.
	 * @return total dropped bytes or null if unknown.
	 */
	Long getLastReceiveTime();

	/**
	 * Reset subnet statistics.
	 */
	void reset();
}

/*
 * Combines a fragment queue and an object queue for one target address into a new
 * TransmissionQueue bounded by fragmentsLimit.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.TransmissionQueue;

public interface FragmentMerger
{
	<V> TransmissionQueue<V> merge(Address address, TransmissionQueue<V> fragmentQueue, TransmissionQueue<V> objectQueue, int fragmentsLimit);
}

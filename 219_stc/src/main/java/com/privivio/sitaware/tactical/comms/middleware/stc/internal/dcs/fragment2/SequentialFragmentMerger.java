/*
 * Builds a TransmissionQueue for one target by taking fragments first and only then filling the
 * leftover room with objects. For example, with fragmentsLimit 10 and 4 fragments queued, all 4
 * are taken and up to 6 objects follow. With 12 fragments queued, 10 are taken and no object is.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.TransmissionQueue;

import java.util.List;

public class SequentialFragmentMerger implements FragmentMerger
{

	private final Address localAddress;

	public SequentialFragmentMerger(Address localAddress)
	{
		this.localAddress = localAddress;
	}

	@Override
	public <V> TransmissionQueue<V> merge(Address targetAddress, TransmissionQueue<V> fragmentQueue, TransmissionQueue<V> objectQueue, int fragmentsLimit)
	{

		TransmissionQueue<V> result = new TransmissionQueue<V>(localAddress);

		// First process fragments, then objects.
		int i = Math.min(fragmentQueue.getCount(targetAddress), fragmentsLimit);

		// Fragments are added with Integer.MAX_VALUE and the objects below with Integer.MAX_VALUE
		// >> 1 (1073741823), so the two batches pass different values to addAll.
		result.addAll(takeFrom(fragmentQueue, targetAddress, i), targetAddress, Integer.MAX_VALUE);

		// Processes fragments up until now and fill any gap with objects.
		int objectsAvailable = fragmentsLimit - i;

		if (objectsAvailable > 0)
		{
			result.addAll(takeFrom(objectQueue, targetAddress, Math.min(objectsAvailable, objectQueue.getCount(targetAddress))),
					targetAddress, Integer.MAX_VALUE >> 1);
		}

		return result;
	}

	private <V> List<DcsObjectFragment<V>> takeFrom(TransmissionQueue<V> queue, Address targetAddress, int i)
	{
		return queue.take(targetAddress, i);
	}

}

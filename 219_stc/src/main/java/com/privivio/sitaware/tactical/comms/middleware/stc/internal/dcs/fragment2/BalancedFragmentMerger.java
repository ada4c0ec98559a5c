package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.TransmissionQueue;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Interleaves fragments and objects so that objects make up about ratioPercent of the result while
 * both sources still have entries.
 */
public class BalancedFragmentMerger implements FragmentMerger
{
	private final int ratioPercent;
	private final Address localAddress;

	BalancedFragmentMerger(int ratioPercent, Address localAddress)
	{
		this.ratioPercent = ratioPercent;
		this.localAddress = localAddress;
	}

	@Override
	public <V> TransmissionQueue<V> merge(Address targetAddress, TransmissionQueue<V> fragmentQueue, TransmissionQueue<V> objectQueue, int fragmentsLimit)
	{
		TransmissionQueue<V> result = new TransmissionQueue<V>(localAddress);

		// Prepare fragment & object queues.
		Queue<DcsObjectFragment<V>> fragments = toQueue(fragmentQueue, targetAddress, fragmentsLimit);
		Queue<DcsObjectFragment<V>> objects = toQueue(objectQueue, targetAddress, fragmentsLimit);

		int fragmentResultSize = 0;
		int objectResultSize = 0;
		while ((!fragments.isEmpty() || !objects.isEmpty()) && fragmentResultSize + objectResultSize < fragmentsLimit)
		{
			// Once one source is empty, the other fills the rest regardless of the ratio.
			if ((objects.isEmpty()))
			{
				result.add(fragments.remove(), targetAddress);
				fragmentResultSize++;
				continue;
			}

			if ((fragments.isEmpty()))
			{
				result.add(objects.remove(), targetAddress);
				objectResultSize++;
				continue;
			}

			// The ratio decides only while both sources have entries.
			if (isRatioBelowThreshold(fragmentResultSize, objectResultSize, ratioPercent))
			{
				result.add(objects.remove(), targetAddress);
				objectResultSize++;
				continue;
			}
			else
			{
				result.add(fragments.remove(), targetAddress);
				fragmentResultSize++;
				continue;
			}
		}
		return result;
	}

	/**
	 * Compile the percentage of objects after adding one more object and compare it to the ratio.
	 *
	 * @param fragmentSplit number of fragments added so far
	 * @param objectSplit number of objects added so far
	 * @param ratioPercent the targeted percentage of objects
	 * @return true = one more object keeps the share of objects within the ratio. Always false while no fragment has been added.
	 */
	private boolean isRatioBelowThreshold(int fragmentSplit, int objectSplit, int ratioPercent)
	{
		// So the first pick with both sources non-empty is always a fragment.
		if (fragmentSplit == 0)
		{
			return false;
		}

		// Example: 3 fragments and 1 object so far gives (1 + 1) / (3 + 1 + 1) * 100 = 40. With
		// ratioPercent 40 the next pick is an object, and with 30 it is a fragment.
		double actualRatio = ((objectSplit + 1) / ((double) fragmentSplit + objectSplit + 1d)) * 100d;

		return (actualRatio <= ratioPercent);
	}

	private <V> Queue<DcsObjectFragment<V>> toQueue(TransmissionQueue<V> queue, Address targetAddress, int fragmentLimit)
	{
		int availableCount = queue.getCount(targetAddress);
		// Removes at most fragmentLimit entries for targetAddress from the source queue.
		return new LinkedList<DcsObjectFragment<V>>(queue.take(targetAddress, Math.min(availableCount, fragmentLimit)));
	}
}

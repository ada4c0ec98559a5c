/*
 * Front for a DcsObjectSynchroniser that builds a DcsSynchroniserImpl from its constructor
 * arguments and forwards nearly every call to it. The delegate is swapped only once, in stop: the
 * running delegate is stopped, its future is gathered into a returned CompletionState, and a
 * NullDcsSynchroniser takes its place so later calls do nothing. setValue is forwarded only when
 * the current delegate is a ValueHolder, and acceptsSubnet answers true without asking the
 * delegate.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsObjectStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageObservable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collection;
import java.util.Comparator;
import java.util.concurrent.Future;

class DelegatingDcsSynchroniser<T extends DcsObject<V>, V> extends ValueHolder<DcsObjectSynchroniser<T>>
	  implements DcsObjectSynchroniser<T>
{
	/**
	 * Not final because stop replaces it, so each forwarding method acts on whichever delegate is
	 * current at the time of the call.
	 */
	private DcsObjectSynchroniser<T> delegate;

	DelegatingDcsSynchroniser(NetworkServiceId networkServiceId, DcsEncoder<T, V> encoder,
			DcsSynchronisationStrategy<V> synchronisationStrategy, NodeContext nodeContext,
			DcsObjectStore<T, V> store,
			int bucketSize, Comparator<T> priorityComparator, Integer optionalLimit,
			DcsStorageObservable<T, V> observable, DcsObjectNetworkFilter<T, V> networkFilter,
			Integer timeout)
	{
		delegate = new DcsSynchroniserImpl<>(networkServiceId, encoder, synchronisationStrategy,
				nodeContext, store, bucketSize, priorityComparator,
				optionalLimit, observable, networkFilter, timeout);
	}

	@Override
	public void setValue(DcsObjectSynchroniser<T> value)
	{
		// The cast is guarded, so a delegate that is not a ValueHolder silently ignores the value.
		// After stop the delegate is a NullDcsSynchroniser, which is a ValueHolder and receives
		// it.
		if (delegate instanceof ValueHolder)
		{
			((ValueHolder) delegate).setValue(value);
		}
	}

	@Override
	public Future<Void> start(int serviceEndpoint)
	{
		return delegate.start(serviceEndpoint);
	}

	@Override
	public void setCheckInterval(int seconds)
	{
		delegate.setCheckInterval(seconds);
	}

	@Override
	public boolean isRunning()
	{
		return delegate.isRunning();
	}

	@Override
	public Future<Void> stop()
	{
		CompletionState result = new CompletionState();
		// The delegate's stop future is added before the swap, so the returned CompletionState
		// still tracks the shutdown of the real synchroniser.
		result.add(delegate.stop());
		// From now on, send and start return null, isRunning and hasPending return false, and
		// getSize returns 0.
		delegate = new NullDcsSynchroniser<>();
		return result;
	}

	@Override
	public Future<Void> send(Collection<DcsObjectEnvelope<T>> objects)
	{
		return delegate.send(objects);
	}

	@Override
	public void remove(Collection<T> objectEnvelopes)
	{
		delegate.remove(objectEnvelopes);
	}

	@Override
	public NodeContext getNodeContext()
	{
		return delegate.getNodeContext();
	}

	@Override
	public int getSize()
	{
		return delegate.getSize();
	}

	@Override
	public NetworkServiceId getNetworkServiceId()
	{
		return delegate.getNetworkServiceId();
	}

	@Override
	public boolean acceptsSubnet(Integer subnet)
	{
		// Answers true for any subnet, including null, and does not depend on the delegate, so the
		// answer is the same before and after stop.
		return true;
	}

	@Override
	public boolean hasPending()
	{
		return delegate.hasPending();
	}

	@Override
	public boolean send(NodeContext nodeContext, DataPackage dataPackage)
	{
		return delegate.send(nodeContext, dataPackage);
	}

	@Override
	public void transmit(AddressedPayload payload, NodeContext nodeContext)
	{
		delegate.transmit(payload, nodeContext);
	}
}

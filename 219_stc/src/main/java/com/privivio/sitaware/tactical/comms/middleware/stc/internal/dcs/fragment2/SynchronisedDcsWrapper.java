/*
 * Serialises access to one DcsObjectSynchroniser by routing calls through the ServiceActor base,
 * either submitted for later execution or run and awaited, and passes itself back to the target
 * when the target is a ValueHolder. A RetryBackoffTracker records which data packages were
 * accepted or failed on send. acceptsSubnet answers from that tracker, while sending envelopes
 * clears it and transmit resets it. The node context and service id are answered from fields
 * without going through the actor.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ServiceActor;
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

/***
 * This class will synchronise access to the wrapped DcsObjectSynchroniser.
 * It also keeps track of the {@link DataPackage}s that were accepted or failed when sending,
 * and uses this to decide whether a subnet is accepted.
 *
 * @param <T> a DcsObject of type {@code T}
 * @param <V> an identifying value object of any type {@code V}
 */
public class SynchronisedDcsWrapper<T extends DcsObject<V>, V> extends ServiceActor<DcsObjectSynchroniser<T>> implements DcsObjectSynchroniser<T> {

	/**
	 * Priority passed with each synchronous data-package send.
	 */
	private static final int DEFAULT_PRIORITY = 20;

	private final NetworkServiceId networkServiceId;
	private final NodeContext subnet;
	/**
	 * Tracks per-package send failures; it is only touched inside actor tasks, apart from the read
	 * in acceptsSubnet.
	 */
	private final RetryBackoffTracker queue = new RetryBackoffTracker();

	public SynchronisedDcsWrapper(NetworkServiceId networkServiceId, DcsEncoder<T, V> encoder, DcsSynchronisationStrategy<V> strategy, NodeContext subnet, DcsObjectStore<T, V> objectStore, int defaultMaxFragmentQueueSize, Comparator<T> dcsObjectOrder, Integer fragmentHorizon, DcsStorageObservable<T, V> observable, DcsObjectNetworkFilter<T, V> filter, Integer compactionTrigger) {
		// Builds the default DelegatingDcsSynchroniser from all settings and wraps it.
		this(new DelegatingDcsSynchroniser<>(networkServiceId, encoder, strategy, subnet, objectStore, defaultMaxFragmentQueueSize, dcsObjectOrder, fragmentHorizon, observable, filter, compactionTrigger), networkServiceId, subnet);
	}

	protected SynchronisedDcsWrapper(DcsObjectSynchroniser<T> synchroniser, NetworkServiceId networkServiceId, NodeContext subnet) {
		super(synchroniser, "Scs, Dcs id: " + networkServiceId + " subnet: " + subnet.getName());

		// Gives a target that is a ValueHolder a reference to this wrapper rather than to itself.
		if (target instanceof ValueHolder) {
			((ValueHolder<DcsObjectSynchroniser<T>>) target).setValue(this);
		}

		this.networkServiceId = networkServiceId;
		this.subnet = subnet;
	}

	@Override
	public Future<Void> start(int maxPriority) {
		return submit((Runnable) () -> target.start(maxPriority));
	}

	@Override
	public boolean isRunning() {
		return callSync(target::isRunning);
	}

	@Override
	public Future<Void> send(Collection<DcsObjectEnvelope<T>> objects) {
		return submit(() -> {
			target.send(objects);
			// Runs after the target's send completes within the same task, so the tracker is
			// cleared only once the new objects are handed over.
			queue.clearAll();
		});
	}

	@Override
	public void remove(Collection<T> objectIds) {
		submit(() -> target.remove(objectIds));
	}

	@Override
	public void setCheckInterval(int seconds) {
		submit(() -> target.setCheckInterval(seconds));
	}

	@Override
	public NodeContext getNodeContext() {
		return subnet;
	}

	@Override
	public int getSize() {
		return callSync(target::getSize);
	}

	@Override
	public NetworkServiceId getNetworkServiceId() {
		return networkServiceId;
	}

	@Override
	public boolean send(NodeContext nodeContext, DataPackage dataPackage) {
		// Blocks the caller until the target answers, with a timeout and DEFAULT_PRIORITY. An
		// accepted package is dropped from the tracker, a refused one has a failure recorded, and
		// the target's answer is returned either way.
		return callSyncWithTimeout(() -> {
			boolean accepted = target.send(nodeContext, dataPackage);
			if (accepted) {
				queue.removeEntry(dataPackage);
				return accepted;
			}
			queue.recordFailure(dataPackage);
			return accepted;
		}, DEFAULT_PRIORITY);
	}

	@Override
	public void transmit(AddressedPayload delta, NodeContext node) {
		submit(() -> {
			target.transmit(delta, node);
			queue.reset();
		});
	}

	@Override
	public boolean acceptsSubnet(Integer deltasInTransit) {
		// Answers from the tracker alone, without queueing on the actor.
		return queue.canRetry(deltasInTransit);
	}

	@Override
	public boolean hasPending() {
		// Unlike the other target calls, this one runs on the caller's thread rather than through
		// the actor.
		return target.hasPending();
	}
}

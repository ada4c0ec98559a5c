/*
 * Adapts a DcsStorageObservable to the FragmentSource interface by fixing one NodeContext at
 * construction and passing it into every storage query, so callers ask for fragments without
 * naming the node. Each method forwards directly and returns the storage's collection unchanged.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageObservable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collection;

/***
 * A default FragmentSource implementation which serves as a delegate to a {@link DcsStorageObservable}
 * with all the necessary context.
 */
public class DcsFragmentSource<TDcsObject extends DcsObject<TId>, TId> implements FragmentSource<TId> {

	/**
	 * The node that every storage query is scoped to; it is set once and never replaced.
	 */
	private final NodeContext nodeContext;
	private final DcsStorageObservable<TDcsObject, TId> storage;

	public DcsFragmentSource(NodeContext nodeContext, DcsStorageObservable<TDcsObject, TId> storage) {
		this.nodeContext = nodeContext;
		this.storage = storage;
	}

	@Override
	public Collection<DcsObjectFragment<TId>> getFragments() {
		return storage.getFragments(nodeContext);
	}

	@Override
	public Collection<DcsObjectFragment<TId>> getFragmentsFor(Collection<FragmentId<TId>> ids) {
		return storage.getFragmentsByIds(nodeContext, ids);
	}

	@Override
	public Collection<DcsObjectFragment<TId>> getFragmentsInRange(long fromInclusive, long toInclusive, long upperBound) {
		// The three bounds are passed through in the same order, and their meaning is defined by
		// the storage's expiry query.
		return storage.getFragmentsExpiringInInterval(nodeContext, fromInclusive, toInclusive, upperBound);
	}
}

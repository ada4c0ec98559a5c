package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/***
 * This class will hold on to the incoming {@link DcsObjectFragment}s until the {@link #flush()} method is called.
 * When {@link #flush()} is called, the collected fragments will be provided to the given {@link DcsSynchronisationStrategy}.
 */
class PendingFragmentBuffer<T extends DcsObject<V>, V> implements DcsFragmentListener<T, V> {

	private DcsSynchronisationStrategy<V> strategy;
	/**
	 * A set, so a fragment reported twice before a flush is handed on once.
	 */
	private Set<DcsObjectFragment<V>> pendingFragments;

	/***
	 * Construct a new PendingFragmentBuffer with a synchronisation strategy
	 * @param strategy the {@link DcsSynchronisationStrategy} used, when the fragments are flushed
	 */
	PendingFragmentBuffer(DcsSynchronisationStrategy<V> strategy) {
		pendingFragments = new HashSet<>();
		this.strategy = strategy;
	}

	@Override
	public void onFragments(Collection<DcsObjectFragment<V>> fragments) {
		// Fragments stay here until flush(); nothing reaches the strategy before then.
		pendingFragments.addAll(fragments);
	}

	@Override
	public void onFragmentsFor(Collection<DcsObjectFragment<V>> fragments, T object) {
		// The object is ignored; only its fragments are buffered.
		pendingFragments.addAll(fragments);
	}

	/**
	 * Metadata events are ignored and buffer nothing.
	 */
	@Override
	public void onFragmentsWithMetadata(T object, FragmentMetadata fragmentMetadata, Collection<DcsObjectFragment<V>> fragments) {

	}

	/**
	 * Removals are ignored; fragments already buffered for removed objects are still flushed.
	 */
	@Override
	public void onRemoved(Collection<T> objects) {

	}

	/***
	 * Flush the set of pending fragments to the {@link DcsSynchronisationStrategy}.
	 */
	public void flush() {
		// A copy is handed over, so the strategy's collection is unaffected by the clear below.
		strategy.mergeFragments(new HashSet<>(pendingFragments), true);
		// Clearing after the merge means a merge that throws leaves the fragments buffered for the
		// next flush.
		pendingFragments.clear();
	}
}

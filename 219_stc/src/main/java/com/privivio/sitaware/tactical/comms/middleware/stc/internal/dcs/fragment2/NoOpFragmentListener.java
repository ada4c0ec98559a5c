/*
 * Implements every DcsFragmentListener callback with an empty body, so fragment, metadata and
 * removal notices are dropped. It fits where a listener is required but none of its events matter.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.Collection;

/***
 * A fragment listener that ignores all incoming fragments and does nothing.
 */
public class NoOpFragmentListener<T extends DcsObject<V>, V> implements DcsFragmentListener<T, V> {

	@Override
	public void onFragments(Collection<DcsObjectFragment<V>> fragments) {

	}

	@Override
	public void onFragmentsFor(Collection<DcsObjectFragment<V>> fragments, T object) {

	}

	/**
	 * Like the other callbacks, it ignores all its arguments, so a null collection causes no
	 * error.
	 */
	@Override
	public void onFragmentsWithMetadata(T object, FragmentMetadata fragmentMetadata, Collection<DcsObjectFragment<V>> fragments) {

	}

	@Override
	public void onRemoved(Collection<T> objects) {

	}
}

package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

import java.util.Collection;

/***
 * This interface represents the fragments exposed by the {@link com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageObservable}.
 * @param <V> the identifying value type of the fragments
 */
public interface FragmentSource<V> {

	/***
	 * Get all fragments from the underlying storage.
	 * @return fragments of type {@link DcsObjectFragment} from the underlying storage.
	 */
	Collection<DcsObjectFragment<V>> getFragments();

	/***
	 * Get the {@link DcsObjectFragment}s for the underlying storage identified by the list of {@link FragmentId}s.
	 * @param missingIds the id of the {@link DcsObjectFragment}s to retrieve
	 * @return the list of {@link DcsObjectFragment}s identified by the list of {@link FragmentId}s
	 */
	Collection<DcsObjectFragment<V>> getFragmentsFor(Collection<FragmentId<V>> missingIds);

	/***
	 * Get a list of {@link DcsObjectFragment}s stored in the underlying storage for the given range values.
	 * @param fromInclusive first range value
	 * @param toInclusive second range value
	 * @param upperBound third range value
	 * @return a list of {@link DcsObjectFragment}s from the underlying storage
	 */
	Collection<DcsObjectFragment<V>> getFragmentsInRange(long fromInclusive, long toInclusive, long upperBound);
}

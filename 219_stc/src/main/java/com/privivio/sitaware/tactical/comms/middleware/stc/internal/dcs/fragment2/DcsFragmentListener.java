/*
 * Callback contract for handing on fragments in four forms: a plain batch, a batch tied to one
 * object, a batch with its object and FragmentMetadata, and a notice that objects were removed.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.Collection;

public interface DcsFragmentListener<T extends DcsObject<V>, V>
{

	void onFragments(Collection<DcsObjectFragment<V>> fragments);

	void onFragmentsFor(Collection<DcsObjectFragment<V>> fragments, T soloObject);

	void onRemoved(Collection<T> dcsObjectIds);

	void onFragmentsWithMetadata(T object, FragmentMetadata metadata, Collection<DcsObjectFragment<V>> integerFragmentMap);

}

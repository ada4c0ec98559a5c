/*
 * Lets a part of a DCS object be handled as a DCS object keyed by FragmentId, exposing its number
 * among the total, the object checksum, its hashes, and the assembled object once set.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

public interface DcsObjectFragment<V> extends DcsObject<FragmentId<V>>{
	FragmentType getType();
	int getFragmentNumber();
	int getChecksumOfDcsObject();
	V getDcsObjectId();
	@Override
	int getHashOfId();
	int getHashOfObject();
	int getTotalFragments();
	Long getMaxPersistenceTime();

	<T extends DcsObject<V>> T getDcsObject();
	<T extends DcsObject<V>> void setDcsObject(T object);
}

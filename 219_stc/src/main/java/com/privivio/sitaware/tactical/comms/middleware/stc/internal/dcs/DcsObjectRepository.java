package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.Collection;

/**
 * Keeps the fragments objects were cut into, so an object sent on several subnets with the same
 * fragment size is cut only once.
 *
 * @param <T> the DCS object type
 * @param <V> the id type
 */
public interface DcsObjectRepository<T extends DcsObject<V>, V> {

    /**
     * The fragments the object was cut into for the fragment size limit and hash, or null.
     */
    Collection<DcsObjectFragment<V>> getFragments(int fragmentLimit, T object, int objectHash);

    void putFragments(int fragmentLimit, T object, Collection<DcsObjectFragment<V>> fragments, int objectHash);
}

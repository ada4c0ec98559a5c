package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectEnvelope;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collection;
import java.util.Set;

/**
 * Where the synchroniser of a subnet hands the objects it received: they are stored in the DCS and
 * passed on to the other subnets.
 *
 * @param <T> the DCS object type
 * @param <V> the id type
 */
public interface DcsObjectStore<T extends DcsObject<V>, V> {

    /**
     * Stores objects received on the subnet and sends them on to the other subnets.
     */
    void store(Set<DcsObjectEnvelope<T>> objects, NodeContext origin);

    /**
     * Expires objects the subnet reported as removed.
     */
    void remove(Collection<T> objects, NodeContext origin);

    /**
     * Stores the objects assembled from the fragments received on the subnet.
     */
    void onObjectsAssembled(Collection<T> objects, NodeContext origin);
}

package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

import java.util.Set;

/**
 * Watches the store of a DCS for expired objects and takes them out of the send queues of the
 * subnets. Created and updated objects need nothing here, as the DCS sends those itself.
 */
class StoreObserver<T extends DcsObject<V>, V> implements DcsObserver<Set<T>> {

    private final DcsSubnetManager<T, V> manager;

    StoreObserver(DcsSubnetManager<T, V> manager) {
        this.manager = manager;
    }

    @Override
    public void notifyObjectsCreated(Set<T> objects) {
    }

    @Override
    public void notifyObjectsUpdated(Set<T> objects) {
    }

    @Override
    public void notifyObjectsExpired(Set<T> objects) {
        manager.removeFromSubnets(objects);
    }
}

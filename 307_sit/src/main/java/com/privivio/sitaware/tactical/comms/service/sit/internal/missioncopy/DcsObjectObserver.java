/*
 * Bridges one DCS of symbol objects to a DcsObserverManager: it attaches itself as that DCS's
 * observer only while the manager has listeners, and relays each created, updated or expired batch
 * tagged with the DCS's network service id.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.Set;
import java.util.UUID;

//----------------------------------------------------------------------------------------------------------------
// Watch for SymbolDcsObject changes in one middleware DCS.
//----------------------------------------------------------------------------------------------------------------

class DcsObjectObserver implements DcsObserver<Set<SymbolDcsObject>> {

    final DcsObserverManager manager;

    private final Dcs<SymbolDcsObject, UUID> dcs;
    /**
     * Tracks attachment so register and unregister can be called repeatedly without adding or
     * removing twice.
     */
    private boolean observing;

    DcsObjectObserver(DcsObserverManager manager, Dcs dcs) {
        this.manager = manager;

        this.observing = false;
        this.dcs = dcs;

        // An observer made after listeners exist attaches at once; otherwise startAllObservers
        // attaches it when the first listener arrives.
        if (!manager.listeners.isEmpty()) {
            register();
        }
    }

    void register() {
        if (!observing) {
            dcs.addObserver(this, true);
            observing = true;
        }
    }

    void unregister() {
        if (observing) {
            dcs.removeObserver(this);
            observing = false;
        }
    }

    @Override
    public void notifyObjectsCreated(Set<SymbolDcsObject> objects) {
        // The id is read from the DCS on each call and the set is passed on as received.
        manager.fireObjectsCreated(dcs.getNetworkServiceId(), objects);
    }

    @Override
    public void notifyObjectsUpdated(Set<SymbolDcsObject> objects) {
        manager.fireObjectsUpdated(dcs.getNetworkServiceId(), objects);
    }

    @Override
    public void notifyObjectsExpired(Set<SymbolDcsObject> objects) {
        manager.fireObjectsExpired(dcs.getNetworkServiceId(), objects);
    }
}

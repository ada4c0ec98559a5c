/*
 * Relays registry events to a DcsObserverManager: a newly available DCS gets an observer, and a
 * removed DCS has its observer detached and dropped.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsObserver2;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.UUID;

//----------------------------------------------------------------------------------------------------------------
// Discover new dcs every time they are added to registry and start listening for their changes.
//----------------------------------------------------------------------------------------------------------------

class RegistryForwarder implements DcsObserver2 {

    final DcsObserverManager observerManager;

    RegistryForwarder(DcsObserverManager observerManager) {
        this.observerManager = observerManager;
    }

    @Override
    public void onDcsAvailable(Dcs<SymbolDcsObject, UUID> dcs) {
        // An id already mapped is ignored, and the new observer attaches immediately only if the
        // manager already has listeners.
        observerManager.addObserver(dcs);
    }

    @Override
    public void onDcsRemoved(NetworkServiceId dcsId) {
        // Only the id is given here, which is the key the manager stores observers under.
        observerManager.removeObserver(dcsId);
    }
}

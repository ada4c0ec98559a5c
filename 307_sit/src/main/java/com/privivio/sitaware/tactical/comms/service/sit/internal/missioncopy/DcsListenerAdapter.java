/*
 * Relays both observer callbacks, a DCS becoming available and a DCS being removed, to static
 * handlers on MissionCopyConstants. It passes along the owner given at construction so that those
 * handlers know which instance the event concerns.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsObserver2;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.UUID;

/**
 * Adapter that forwards DCS events to the owning instance.
 */
class DcsListenerAdapter implements DcsObserver2 {
    /**
     * Fixed at construction; each callback hands it to the static handler as the first argument.
     */
    private final MissionCopyConstants owner;

    DcsListenerAdapter(MissionCopyConstants owner) {
        this.owner = owner;
    }

    @Override
    public void onDcsAvailable(Dcs<SymbolDcsObject, UUID> dcs) {
        MissionCopyConstants.handleDcsAvailable(owner, dcs);
    }

    @Override
    public void onDcsRemoved(NetworkServiceId networkServiceId) {
        MissionCopyConstants.handleDcsRemoved(owner, networkServiceId);
    }
}

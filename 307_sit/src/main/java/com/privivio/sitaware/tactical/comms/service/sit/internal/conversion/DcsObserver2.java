package com.privivio.sitaware.tactical.comms.service.sit.internal.conversion;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.UUID;

/**
 * The DcsObserver interface should be implemented by all classes with an interest in the follow
 * action when a sit mission is joined or left.
 */
public interface DcsObserver2 {
    /**
     * This method is called whenever a new DCS becomes available.
     *
     * @param dcs the DCS
     */
    void onDcsAvailable(Dcs<SymbolDcsObject, UUID> dcs);

    /**
     * This method is called whenever a DCS is no longer available.
     *
     * @param networkServiceId the DCS id
     */
    void onDcsRemoved(NetworkServiceId networkServiceId);
}

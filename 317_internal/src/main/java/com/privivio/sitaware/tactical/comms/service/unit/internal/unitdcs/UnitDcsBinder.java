package com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;

/**
 * Interface for the UnitDcsBinder. Used for binding the Dcs and networkService.
 */
public interface UnitDcsBinder {
    
    /**
     * Bind the networkServiceId to NetworkService.
     * @param networkServiceId id of the network service to bind
     */
    void bindNetworkService(NetworkServiceId networkServiceId);

    /**
     *  Bind the UnitDcsObject Dcs object.
     * @param bindDcs the Dcs to bind
     */
    void bindDcs(Dcs<UnitDcsObject, UnitDcsId> bindDcs);
}

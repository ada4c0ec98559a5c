/*
 * Receives batches of symbol objects from DcsObserverManager, each tagged with the network service
 * id of the DCS they came from; calls arrive on the DCS callback thread.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.Set;

public interface SitObjectListener {

    public void onObjectsCreated(NetworkServiceId id, Set<SymbolDcsObject> objects);

    public void onObjectsUpdated(NetworkServiceId id, Set<SymbolDcsObject> objects);

    public void onObjectsExpired(NetworkServiceId id, Set<SymbolDcsObject> objects);
}

/*
 * Passes DCS lifecycle events from the repository to the owning SitDataProvider, adding each newly
 * available DCS to its handler and removing one by its network service id.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.provider;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsObserver2;

import java.util.UUID;

/**
 * Listens to changes in the SIT DCS repository to handle addition and removal of DCS instances.
 */
class DcsRepositoryListener implements DcsObserver2 {
    /**
     * Callbacks reach the provider's package-private dcsHandler directly, so that handler must
     * exist before any event arrives; SitDataProvider creates it before building this listener.
     */
    final SitDataProvider sitDataProvider;

    DcsRepositoryListener(SitDataProvider sitDataProvider) {
        this.sitDataProvider = sitDataProvider;
    }

    @Override
    public void onDcsAvailable(Dcs<SymbolDcsObject, UUID> dcs) {
        this.sitDataProvider.dcsHandler.addDcs(dcs);
    }

    @Override
    public void onDcsRemoved(NetworkServiceId dcsId) {
        this.sitDataProvider.dcsHandler.removeDcs(dcsId);
    }
}

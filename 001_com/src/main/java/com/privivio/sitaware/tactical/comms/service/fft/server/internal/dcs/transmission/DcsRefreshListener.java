/*
 * Keeps the provider's DCS handler in step with the FFT DCS registry: additions and removals are
 * ignored, and any change rebuilds the handler from the registry's full DCS list. FftDataProvider
 * creates it, calls onDcsChanged once to seed the handler and registers it as an observer.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.transmission;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.DcsRegistryObserver;

/**
 * Reloads all DCSs of the registry into the provider's DCS handler when they change.
 */
class DcsRefreshListener implements DcsRegistryObserver {

    final FftDcsRegistry fftDcsManager;
    final FftDataProvider provider;

    DcsRefreshListener(FftDataProvider provider, FftDcsRegistry fftDcsManager) {
        this.provider = provider;
        this.fftDcsManager = fftDcsManager;
    }

    @Override
    public void onDcsAdded(Dcs<FftDcsObject, Long> dcs) {
    }

    @Override
    public void onDcsRemoved(NetworkServiceId networkServiceId) {
    }

    @Override
    public void onDcsChanged() {
        // Clearing first drops DCSs no longer in the registry before the current set is re-added.
        provider.dcsHandler.clearDcs();
        for (Dcs<FftDcsObject, Long> dcs : fftDcsManager.getAllDcs()) {
            provider.dcsHandler.addDcs(dcs);
        }
    }
}

package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

/**
 * A DCS observer. Observer can be notified about:  - Addition of a DCS.  - Removal of a DCS.  - Change in DCS registry.
 */
public interface DcsRegistryObserver {

    /**
     * Called when a DCS is added.
     *
     * @param dcs added DCS
     */
    void onDcsAdded(Dcs<FftDcsObject, Long> dcs);

    /**
     * Called when a DCS is removed.
     *
     * @param networkServiceId ID of the removed DCS
     */
    void onDcsRemoved(NetworkServiceId networkServiceId);

    /**
     * Called when the DCS registry has been changed.
     */
    void onDcsChanged();
}

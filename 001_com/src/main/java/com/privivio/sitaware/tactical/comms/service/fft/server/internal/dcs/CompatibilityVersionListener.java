package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;

/**
 * Listener for notifications about network compatibility.
 */
public interface CompatibilityVersionListener {

    /**
     * Called by the compatibility tracker when the version is updated.
     * @param version the latest version.
     */
    void onVersionChanged(NetworkCompatibilityService.StcCompatibilityVersion version);
}

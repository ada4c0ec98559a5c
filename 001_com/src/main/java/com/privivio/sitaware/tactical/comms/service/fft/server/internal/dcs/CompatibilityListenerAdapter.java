/*
 * Bridges CompatibilityVersionListener to NamingDcsProvider by forwarding every version update it
 * receives to the provider's package-private, synchronized onCompatibilityChanged method.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;

class CompatibilityListenerAdapter implements CompatibilityVersionListener {
    final NamingDcsProvider owner;

    CompatibilityListenerAdapter(NamingDcsProvider owner){
        this.owner = owner;
    }
    @Override
    public void onVersionChanged(NetworkCompatibilityService.StcCompatibilityVersion version) {
        owner.onCompatibilityChanged(version);
    }
}

/*
 * Finishes the deferred S4 path of the activator. When an NABKProvider is reported as added, it
 * builds a FireSupportServiceImpl from that provider and the activator's stored dependencies, then
 * registers it and starts own-gun reporting. Removal notices are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.nabk.NABKProvider;

class NabkProviderListener implements SitawareBundleActivator.IBmServiceListener<NABKProvider> {
    final FireSupportServiceActivator activator;

    NabkProviderListener(FireSupportServiceActivator activator) {
        this.activator = activator;
    }

    @Override
    public void serviceAddedOrRemoved(NABKProvider s4nabkProvider, boolean isAdded) {
        if (isAdded) {
            // Reads the activator's package-visible fields, which onStart sets before this
            // listener is registered.
            FireSupportServiceImpl fireSupportService = new FireSupportServiceImpl(
                    activator.networkServiceFactory,
                    activator.configurationService,
                    s4nabkProvider,
                    activator.platformInformationService,
                    activator.trackService);
            activator.registerServices(fireSupportService);
            activator.startOwnGunReporting(fireSupportService);
        }
    }
}

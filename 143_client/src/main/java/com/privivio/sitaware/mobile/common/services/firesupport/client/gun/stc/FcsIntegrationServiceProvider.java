/*
 * Keeps the FCS integration API instance that is handed in together with a flag saying whether FCS
 * integration is active. The flag starts false and changes only through its setter, which the
 * connection handler calls on availability changes.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FcsIntegrationServiceProvider {
    private final FcsIntegrationServiceApi fcsIntegrationService;
    /**
     * Not synchronized; readers see whatever the most recent setFcsIntegrated call stored.
     */
    private boolean isFcsIntegrated = false;

    @Inject
    public FcsIntegrationServiceProvider(FcsIntegrationServiceApi fcsIntegrationServiceApi) {
        fcsIntegrationService = fcsIntegrationServiceApi;
    }

    public FcsIntegrationServiceApi getFcsIntegrationService() {
        return fcsIntegrationService;
    }

    public boolean isFcsIntegrated() {
        return isFcsIntegrated;
    }

    /**
     * Only stores the value; publishing the change is left to the connection handler.
     */
    public void setFcsIntegrated(boolean fcsIntegrated) {
        isFcsIntegrated = fcsIntegrated;
    }
}

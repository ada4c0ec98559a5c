/*
 * Builds one SitSoapService from the v2 SitService, the MissionManager and the
 * CompatibilitySitService, and publishes it as a web service. getRequiredServices names exactly
 * the three services that onStart then fetches with getService. The same instance is registered
 * under both the SOAP SitService interface and SitServiceInternal, so both endpoints share its
 * state, including its server start token.
 */
package com.privivio.sitaware.tactical.comms.service.sit.soap.impl;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.sit.internalapi.SitServiceInternal;
import com.privivio.sitaware.tactical.comms.service.sit.soap.changeset.MissionChangeSetConverter;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.internalapi.CompatibilitySitService;

import java.util.Arrays;
import java.util.Collection;

public class SitSoapActivator extends SitawareBundleActivator {
    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(
                SitService.class, MissionManager.class, CompatibilitySitService.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        // Fully qualified because another SitService type, in the non-v2 package, is registered
        // further down.
        com.privivio.sitaware.tactical.comms.service.v2.sit.SitService sitService =
                getService(com.privivio.sitaware.tactical.comms.service.v2.sit.SitService.class);

        MissionManager missionManager = getService(MissionManager.class);

        CompatibilitySitService compatibilitySitService = getService(CompatibilitySitService.class);

        // Each activation creates its own MissionChangeSetConverter, which only this service
        // instance uses.
        com.privivio.sitaware.tactical.comms.service.sit.soap.impl.SitSoapService sitSoapService = new com.privivio.sitaware.tactical.comms.service.sit.soap.impl.SitSoapService(
                sitService, compatibilitySitService, new MissionChangeSetConverter(), missionManager);

        registerAsWebService(com.privivio.sitaware.tactical.comms.service.sit.SitService.class, sitSoapService);
        registerAsWebService(SitServiceInternal.class, sitSoapService);
    }
}

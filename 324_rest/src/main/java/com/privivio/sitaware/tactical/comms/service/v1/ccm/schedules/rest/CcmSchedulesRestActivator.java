package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.CcmApi;

import java.util.Collection;
import java.util.Collections;

import org.osgi.util.tracker.ServiceTracker;

/**
 * Activator of the CCM schedules on the STC: keeps the schedules, sends them through the communication control service
 * when one is registered, and serves them over REST.
 */
public class CcmSchedulesRestActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.emptyList();
    }

    @Override
    protected void onStart() {
        ServiceTracker<CommunicationControlService, CommunicationControlService> communicationControl =
                new ServiceTracker<>(getContext(), CommunicationControlService.class, null);
        registerServiceTracker(communicationControl);
        CcmSchedulesServiceImpl schedules = new CcmSchedulesServiceImpl(communicationControl::getService);
        addStoppableService(schedules);
        registerAsRestServiceSingleContextJson(CcmApi.class, new CcmSchedulesRestServiceImpl(schedules), null);
    }
}

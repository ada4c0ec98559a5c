package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.CcmApi;

import java.util.Collection;
import java.util.Collections;

import org.osgi.service.remoteserviceadmin.RemoteConstants;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Activator of the CCM schedules on the STC: keeps the schedules, sends them through the STC's own communication control
 * service when it is registered (not one imported from another STC, which the remote service admin marks
 * service.imported), and serves them over REST.
 */
public class CcmSchedulesRestActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.emptyList();
    }

    @Override
    protected void onStart() throws Exception {
        ServiceTracker<CommunicationControlService, CommunicationControlService> communicationControl = new ServiceTracker<>(getContext(),
                getContext().createFilter("(&(objectClass=" + CommunicationControlService.class.getName() + ")(!(" + RemoteConstants.SERVICE_IMPORTED + "=*)))"), null);
        registerServiceTracker(communicationControl);
        CcmSchedulesServiceImpl schedules = new CcmSchedulesServiceImpl(communicationControl::getService);
        addStoppableService(schedules);
        registerAsRestServiceSingleContextJson(CcmApi.class, new CcmSchedulesRestServiceImpl(schedules), null);
    }
}

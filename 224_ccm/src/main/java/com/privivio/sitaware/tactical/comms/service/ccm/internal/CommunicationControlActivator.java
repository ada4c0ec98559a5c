package com.privivio.sitaware.tactical.comms.service.ccm.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmSocket;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import java.util.Collection;
import java.util.Collections;

import org.osgi.framework.ServiceReference;
import org.osgi.service.remoteserviceadmin.RemoteConstants;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Starts the STC's communication control: it follows the CCM sockets (registered by the licensed
 * CCM IP socket feature), the CCM data providers and the messaging service, and serves the
 * {@link CommunicationControlService} as a web service.
 */
public class CommunicationControlActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.emptyList();
    }

    @Override
    protected void onStart() throws Exception {
        CommunicationControlServiceImpl service = new CommunicationControlServiceImpl();
        addServiceListener((CcmSocket socket, boolean added) -> {
            if (added) {
                service.addSocket(socket);
            } else {
                service.removeSocket(socket);
            }
        }, CcmSocket.class);
        addServiceListener((CcmDataProvider provider, boolean added) -> {
            if (added) {
                service.addDataProvider(provider);
            } else {
                service.removeDataProvider(provider);
            }
        }, CcmDataProvider.class);
        registerServiceTracker(new ServiceTracker<MessagingService, MessagingService>(getContext(), getContext().createFilter(
                "(&(objectClass=" + MessagingService.class.getName() + ")(!(" + RemoteConstants.SERVICE_IMPORTED + "=*)))"), null) {
            @Override
            public MessagingService addingService(ServiceReference<MessagingService> reference) {
                MessagingService messaging = super.addingService(reference);
                service.setMessagingService(messaging);
                return messaging;
            }

            @Override
            public void removedService(ServiceReference<MessagingService> reference, MessagingService messaging) {
                service.setMessagingService(null);
                super.removedService(reference, messaging);
            }
        });
        registerAsWebService(CommunicationControlService.class, service);
    }
}

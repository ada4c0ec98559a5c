package com.privivio.sitaware.tactical.comms.service.ccm.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmSocket;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import java.util.Collection;
import java.util.Collections;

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
    protected void onStart() {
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
        addServiceListener((MessagingService messaging, boolean added) -> service.setMessagingService(added ? messaging : null),
                MessagingService.class);
        registerAsWebService(CommunicationControlService.class, service);
    }
}

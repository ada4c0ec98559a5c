package com.privivio.sitaware.tactical.comms.service.ccm.internal;

import com.privivio.sitaware.framework.utility.BmServiceListener;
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
        // Only the STC's own messaging service, not one imported from another STC (service.imported).
        BmServiceListener<MessagingService> messaging = new BmServiceListener<MessagingService>(getContext(), MessagingService.class, true) {
            @Override
            protected void serviceAdded(MessagingService messagingService) {
                service.setMessagingService(messagingService);
            }

            @Override
            protected void serviceRemoved(MessagingService messagingService) {
                service.setMessagingService(null);
            }
        };
        messaging.register();
        addStoppableService(messaging::unregister);
        registerAsWebService(CommunicationControlService.class, service);
    }
}

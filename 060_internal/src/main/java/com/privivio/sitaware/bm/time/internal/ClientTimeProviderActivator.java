/*
 * Publishes a single ClientTimeProvider as a TimeProvider service once a TimeProviderService
 * appears, then keeps its backing service in step with later arrivals and removals; stop
 * unregisters it.
 */
package com.privivio.sitaware.bm.time.internal;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Bundle activator for the {@link ClientTimeProvider}
 */
public class ClientTimeProviderActivator implements BundleActivator {
    private ServiceRegistration registration;
    private ClientTimeProvider clientTimeProvider;

    @Override
    public void start(BundleContext context) throws Exception {
        BmServiceListener<TimeProviderService> listener = new BmServiceListener<TimeProviderService>(context, TimeProviderService.class) {
            @Override
            protected synchronized void serviceAdded(TimeProviderService service) {
                // Only the first arrival creates and registers a provider; later ones just swap
                // the service, so no second provider or poll scheduler is started.
                if (clientTimeProvider == null) {
                    clientTimeProvider = new ClientTimeProvider(service);
                    registration = BMServiceUtil.registerService(context, TimeProvider.class, clientTimeProvider);
                } else {
                    clientTimeProvider.setTimeService(service);
                }
            }

            @Override
            protected synchronized void serviceRemoved(TimeProviderService service) {
                // With the service cleared, the poller skips its updates and getTime keeps
                // applying the last computed offset.
                clientTimeProvider.setTimeService(null);
            }
        };

        listener.register();
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Registration stays null if no TimeProviderService ever arrived.
        if (registration != null) {
            registration.unregister();
        }
    }
}

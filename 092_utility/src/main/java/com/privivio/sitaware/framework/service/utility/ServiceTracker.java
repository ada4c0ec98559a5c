package com.privivio.sitaware.framework.service.utility;

import com.privivio.sitaware.framework.ServiceListener;
import com.privivio.sitaware.framework.ServiceReference;
import com.privivio.sitaware.framework.ServiceRegistry;

/**
 * Helper class for tracking a service in a service registry.
 */
public abstract class ServiceTracker<S> {

    /**
     * Non-null exactly while registered. Both register and unregister use it as the tracker's
     * state.
     */
    private ServiceListener<S> listener;    
 
    protected ServiceTracker() {}

    /**
     * Register with a service registry for the specified service class.
     * @param serviceRegistry
     * @param serviceClass 
     */
    public final void register(ServiceRegistry serviceRegistry, Class<S> serviceClass) {
        if(listener != null) {
            // A second register needs an unregister in between.
            throw new IllegalStateException("ServiceTracker call only be registered once without first unregistering!");
        }
        listener = new ServiceListener<S>() {

            @Override
            public void serviceAdded(ServiceReference<S> serviceReference) {

                // The cast is unchecked, so a service of another type is not caught here. It fails
                // only where the subclass uses it as S.
                ServiceTracker.this.serviceAdded(serviceReference.getService());
            }

            @Override
            public void serviceRemoved(ServiceReference<S> serviceReference) {

                // The default serviceRemoved does nothing, so subclasses that only care about
                // additions can ignore removals.
                ServiceTracker.this.serviceRemoved(serviceReference.getService());
            }
        };
        serviceRegistry.addServiceListener(listener, serviceClass);
    }

    /**
     * Unregister this tracker.
     * @param serviceRegistry 
     */
    public final void unregister(ServiceRegistry serviceRegistry) {

        // Calling this when not registered does nothing. Afterwards register may be called again.
        if(listener != null){
            serviceRegistry.removeServiceListener(listener);
            listener = null;
        }
    }

    /**
     * Override this method to handle the tracked service being added.
     * This method is called when the service has been added.
     * @param service
     */
    protected abstract void serviceAdded(S service);

    /**
     * Override this method to handle the tracked service being removed.
     * This method is called when the service has been removed.
     * @param service
     */
    protected void serviceRemoved(S service) {

    }
}

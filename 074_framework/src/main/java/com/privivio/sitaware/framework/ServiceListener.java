package com.privivio.sitaware.framework;

/**
 * Listener notified when services of a given type are added or removed.
 */
public interface ServiceListener<T> {

    /**
     * This method is called when a new service is added to the system
     *
     * @param servicesReference The new service
     */
    void serviceAdded(final ServiceReference<T> servicesReference);

    /**
     * This method is called when the service is removed
     *
     * @param servicesReference The Service Reference to the service to remove
     */
    void serviceRemoved(ServiceReference<T> servicesReference);
}

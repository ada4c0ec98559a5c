package com.privivio.sitaware.framework;

/**
 * The registration of a service.
 */
public interface ServiceRegistration {
    /**
     * Unregisters this service registration.
     */
    void unregister();
}

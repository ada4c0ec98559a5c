package com.privivio.sitaware.framework;

import java.util.Collection;
import java.util.Map;

/**
 * The service registry is used for registering services, finding services
 * and listening for services being added or removed.
 */
public interface ServiceRegistry {

    /**
     * Gets a service reference for the given type
     *
     * @param serviceType The type to get the service
     * @param <T>         The generic type
     * @return All the service references found for the specific type
     */
    <T> Collection<ServiceReference<T>> getServiceReferences(Class<T> serviceType);

    /**
     * Register a service in the service registry.
     * @param service The service to register
     * @param <T>     The type to register the service for
     * @param <S>     The implementation
     * @param serviceType The service interface type
     * @return The registration
     */
    <T, S extends T> ServiceRegistration registerService(S service, Class<T> serviceType);

    /**
     * Register a service in the service registry.
     * @param service The service to register
     * @param <T>     The type to register the service for
     * @param <S>     The implementation
     * @param properties optional properties to Register
     * @param serviceType The service interface type
     * @return The registration
     */
    <T, S extends T> ServiceRegistration registerService(S service, Class<T> serviceType, Map<String, Object> properties);

    /**
     * Add's a service listener in the service registry.
     * @param serviceType The type to register the service for
     * @param listener the listener.
     */
    <T> void addServiceListener(ServiceListener<T> listener, Class<T> serviceType);

    /**
     * This method can be used to un-register a service listener.
     *
     * @param listener the listener.
     */
    <T> void removeServiceListener(ServiceListener<T> listener);
}

/*
 * Stores service references in a map from the class a service was registered under to the list of
 * its references, all guarded by one lock object. Each read returns a new list built under the
 * lock, so callers can iterate and call out without holding it; ApplicationServiceRegistry relies
 * on this when it notifies listeners. Class keys are added on first registration and never
 * removed, so a class whose services were all removed keeps an empty list.
 */
package com.privivio.sitaware.mobile.framework.application.framework;

import com.privivio.sitaware.framework.ServiceException;
import com.privivio.sitaware.framework.ServiceReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for keeping track of registered (internal)services.
 */
class ServiceRepo {

    private static final Logger logger = LoggerFactory.getLogger(ServiceRepo.class);
    private final Map<Class<?>, List<ServiceReference<?>>> serviceMap;
    private final Object serviceLock;

    ServiceRepo() {
        serviceMap = new HashMap<>();
        serviceLock = new Object();
    }

    <T> List<ServiceReference<T>> getServiceReferences(final Class<T> serviceClass) {
        synchronized (serviceLock) {
            // Only a class never registered gets the shared immutable empty list; a class whose
            // services were all removed falls through and gets a new empty ArrayList.
            if (!serviceMap.containsKey(serviceClass)) {
                logger.debug("Unable to get service. Service not registered: " + serviceClass);
                return Collections.emptyList();
            }

            List<ServiceReference<T>> references = new ArrayList<>();
            // due to the runtime nature of the listeners and services and the way the framework
            // is designed, it is impossible to check for correct java types, so we cast all the listeners/services
            @SuppressWarnings("unchecked")
            final List<ServiceReference<T>> castReferences = (List<ServiceReference<T>>) (List<?>) serviceMap.get(
                    serviceClass);

            // Copying into a fresh list keeps later adds or removes under the lock from affecting
            // a caller's iteration.
            for (ServiceReference<T> serviceReferences : castReferences) {
                references.add(serviceReferences);
            }

            return references;
        }
    }

    Collection<ServiceReference<?>> getAllServiceReferences() {
        synchronized (serviceLock) {
            final Collection<ServiceReference<?>> allReferences = new ArrayList<>();

            // References come grouped by class in HashMap iteration order, and within each class
            // in registration order.
            for (List<ServiceReference<?>> references : serviceMap.values()) {
                allReferences.addAll(references);
            }
            return allReferences;
        }
    }

    <T, S extends T> ServiceReference<T> addService(final S service, final Class<T> serviceClass,
            final Map<String, Object> properties) {
        synchronized (serviceLock) {
            if (!serviceMap.containsKey(serviceClass)) {
                serviceMap.put(serviceClass, new ArrayList<>());
            }
            // A new reference is created on each call, so registering the same service object
            // twice yields two references that are removed separately.
            final ServiceReference<T> reference = new ServiceReferenceImpl<>(properties, service);

            @SuppressWarnings("unchecked")
            // due to the runtime nature of the listeners and services and the way the framework
            // is designed, it is impossible to check for correct java types, so we cast all the listeners/services
            final List<ServiceReference<T>> castRefs = (List<ServiceReference<T>>) (List<?>) serviceMap.get(
                    serviceClass);
            castRefs.add(reference);

            return reference;
        }
    }

    <T> boolean removeService(final ServiceReference<T> serviceReference, final Class<T> serviceClass) {
        synchronized (serviceLock) {
            if (!serviceMap.containsKey(serviceClass)) {
                // Reached only for a class that was never registered, since keys are never
                // removed.
                throw new ServiceException("Unable to remove service. Service was not found: " + serviceClass);
            }

            List<?> references = serviceMap.get(serviceClass);
            // ServiceReferenceImpl does not override equals, so the match is by identity: only the
            // exact reference returned by addService is removed.
            return references.remove(serviceReference);
        }
    }

    /**
     * Keeps the property map it is given without copying it and answers property lookups from it.
     * toString gives the service's runtime class, which appears in AddonServiceRegistry's denial
     * message.
     */
    private static class ServiceReferenceImpl<T> implements ServiceReference<T> {

        private final Map<String, Object> properties;
        private final T service;

        public ServiceReferenceImpl(final Map<String, Object> properties, final T service) {
            this.properties = (properties != null) ? properties : new HashMap<>();
            this.service = service;
        }

        @Override
        public Object getProperty(final String key) {
            return properties.get(key);
        }

        @Override
        public T getService() {
            return service;
        }

        @Override
        public String toString() {
            return service.getClass().toString();
        }
    }
}

/*
 * Keeps registered services in memory and tells listeners when a service of their exact type is
 * added or removed, so module loaders can be started in tests against it. Each registration and
 * each listener is stored as a two-slot array holding the class key and the object. Lookups
 * compare the class by identity, so a service registered under one interface is not found under a
 * subtype or a supertype. Adding a listener replays the services already present, and registering
 * a service notifies the listeners already present, so the order of these two calls does not
 * change what a listener receives.
 */
package com.privivio.sitaware.framework;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small in-test service registry for starting module loaders, as the platform's registry does.
 */
public class TestServiceRegistry implements ServiceRegistry {
    /**
     * Copy-on-write lists let a listener register or remove services from inside a callback
     * without disturbing the loop that is calling it.
     */
    private final List<Object[]> services = new CopyOnWriteArrayList<>();
    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> List<ServiceReference<T>> getServiceReferences(Class<T> serviceType) {
        List<ServiceReference<T>> references = new ArrayList<>();
        for (Object[] entry : services) {
            if (entry[0] == serviceType) {
                references.add((ServiceReference<T>) entry[1]);
            }
        }
        return references;
    }

    /**
     * @return a service of the given interface whose methods do nothing and answer null
     */
    public static <T> T idleService(Class<T> serviceType) {
        return serviceType.cast(Proxy.newProxyInstance(serviceType.getClassLoader(), new Class<?>[] {serviceType},
                (proxy, method, args) -> null));
    }

    /**
     * @return the first service registered under the type, or null
     */
    public <T> T get(Class<T> serviceType) {
        List<ServiceReference<T>> references = getServiceReferences(serviceType);
        // Registration order decides which service is returned when several share a type.
        return references.isEmpty() ? null : references.get(0).getService();
    }

    @Override
    public <T, S extends T> ServiceRegistration registerService(S service, Class<T> serviceType) {
        return registerService(service, serviceType, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T, S extends T> ServiceRegistration registerService(S service, Class<T> serviceType, Map<String, Object> properties) {
        ServiceReference<T> reference = new ServiceReference<T>() {
            @Override
            public T getService() {
                return service;
            }

            @Override
            public Object getProperty(String serviceProperty) {
                return properties == null ? null : properties.get(serviceProperty);
            }
        };
        Object[] entry = {serviceType, reference};
        services.add(entry);
        for (Object[] listener : listeners) {
            if (listener[0] == serviceType) {
                ((ServiceListener<T>) listener[1]).serviceAdded(reference);
            }
        }
        // Unregistering twice notifies listeners once, because only a successful remove triggers
        // serviceRemoved.
        return () -> {
            if (services.remove(entry)) {
                for (Object[] listener : listeners) {
                    if (listener[0] == serviceType) {
                        ((ServiceListener<T>) listener[1]).serviceRemoved(reference);
                    }
                }
            }
        };
    }

    @Override
    public <T> void addServiceListener(ServiceListener<T> listener, Class<T> serviceType) {
        listeners.add(new Object[] {serviceType, listener});
        for (ServiceReference<T> reference : getServiceReferences(serviceType)) {
            listener.serviceAdded(reference);
        }
    }

    @Override
    public <T> void removeServiceListener(ServiceListener<T> listener) {
        // Drops the listener from every type it was added for, matching the listener by identity.
        listeners.removeIf(entry -> entry[1] == listener);
    }
}

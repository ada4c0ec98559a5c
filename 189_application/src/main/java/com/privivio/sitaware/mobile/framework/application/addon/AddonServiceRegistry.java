/*
 * Wraps another ServiceRegistry so that addon code sees only services whose access level allows
 * it, and so that everything it registers carries the EXTERNAL level. Lookups go straight to the
 * wrapped registry and are checked afterwards. Registrations have their property map stamped
 * before being forwarded. Listeners are swapped for filtering wrappers, which are kept in a map so
 * they can be removed later. That map is the only state here; every service lives in the wrapped
 * registry.
 */
package com.privivio.sitaware.mobile.framework.application.addon;

import com.privivio.sitaware.framework.ServiceException;
import com.privivio.sitaware.framework.ServiceListener;
import com.privivio.sitaware.framework.ServiceReference;
import com.privivio.sitaware.framework.ServiceRegistration;
import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.mobile.framework.application.framework.ServiceAccessLevel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddonServiceRegistry implements ServiceRegistry {

    private static final Logger logger = LoggerFactory.getLogger(AddonServiceRegistry.class);
    private final ServiceRegistry wrappedRegistry;
    /**
     * Maps each listener a caller passed in to the filtering wrapper registered in its place,
     * because removal from the wrapped registry needs the wrapper, not the original.
     */
    private final Map<ServiceListener, ServiceListener> wrappedListeners;

    public AddonServiceRegistry(ServiceRegistry wrappedRegistry) {
        this.wrappedRegistry = wrappedRegistry;
        // ConcurrentHashMap lets listeners be added and removed from several threads without
        // further locking here.
        wrappedListeners = new ConcurrentHashMap<>();
    }

    @Override
    public <T> Collection<ServiceReference<T>> getServiceReferences(final Class<T> serviceClass) {
        Collection<ServiceReference<T>> references = wrappedRegistry.getServiceReferences(serviceClass);

        // The check is all-or-nothing: if the wrapped registry returns two references and one is
        // PRIVATE, a ServiceException is thrown and neither is returned.
        for (ServiceReference<T> reference : references) {
            if (!isAllowed(reference)) {
                throw new ServiceException("Service access not allowed for this service: " + reference);
            }
        }

        return references;
    }

    public <T, S extends T> ServiceRegistration registerService(final S service,
            final Class<T> serviceClass) {
        return registerService(service, serviceClass, null);
    }

    @Override
    public <T, S extends T> ServiceRegistration registerService(S service, final Class<T> serviceClass,
            Map<String, Object> properties) {
        // The access level is forced to EXTERNAL whatever the caller supplied, so an addon cannot
        // register a PRIVATE or PUBLIC service.
        Map<String, Object> restrictedProperties = getExternalProperties(properties);
        return wrappedRegistry.registerService(service, serviceClass, restrictedProperties);
    }

    @Override
    public <T> void addServiceListener(final ServiceListener<T> serviceListener, final Class<T> serviceClass) {
        //The Original listener must be wrapped to ensure service access level is external and not internal
        ServiceListener<T> wrappedListener = new ServiceListener<T>() {
            @Override
            public void serviceAdded(ServiceReference<T> serviceReference) {
                // Each event is checked against its own reference, so one listener can receive
                // some events for a class and have others dropped with a warning.
                if (isAllowed(serviceReference)) {
                    serviceListener.serviceAdded(serviceReference);
                } else {
                    logger.warn(
                            "Service listener was denied as was registered on internal service:" + serviceClass);
                }
            }

            @Override
            public void serviceRemoved(ServiceReference<T> serviceReference) {
                if (isAllowed(serviceReference)) {
                    serviceListener.serviceRemoved(serviceReference);
                } else {
                    logger.warn(
                            "Service listener was denied as was registered on internal service:" + serviceClass);
                }
            }
        };

        // let's keep a map of individual listeners, such that we can deregister them later
        wrappedListeners.put(serviceListener, wrappedListener);
        wrappedRegistry.addServiceListener(wrappedListener, serviceClass);

    }

    @Override
    public <T> void removeServiceListener(final ServiceListener<T> serviceListener) {
        ServiceListener<T> wrappedListener = wrappedListeners.remove(serviceListener);

        if (wrappedListener != null) {
            wrappedRegistry.removeServiceListener(wrappedListener);
        }
    }

    /**
     * A reference with no access level property counts as allowed; otherwise only PUBLIC and
     * EXTERNAL pass and PRIVATE is refused. The cast assumes any value under this key is a
     * ServiceAccessLevel.
     */
    private static <T> boolean isAllowed(ServiceReference<T> serviceReference) {
        Object levelProp = serviceReference.getProperty("systematic.service.access.level");

        if (levelProp == null) {
            return true;
        } else {
            ServiceAccessLevel level = (ServiceAccessLevel) levelProp;
            return level == ServiceAccessLevel.PUBLIC || level == ServiceAccessLevel.EXTERNAL;
        }
    }

    private static Map<String, Object> getExternalProperties(final Map<String, Object> provideProperties) {
        // With no map given, a new HashMap is used; a given map is written to directly, and the
        // level key overwrites any value already there.
        final Map<String, Object> properties = provideProperties == null ? new HashMap<String, Object>() : provideProperties;
        properties.put("systematic.service.access.level", ServiceAccessLevel.EXTERNAL);
        return properties;
    }
}

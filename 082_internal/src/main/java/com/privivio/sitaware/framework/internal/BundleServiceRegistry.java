/*
 * Adapts the framework's ServiceRegistry interface to an OSGi BundleContext. Lookups and
 * registrations go straight to the context, and OSGi references are wrapped in
 * ServiceReferenceImpl. Each listener is backed by its own ServiceTracker, kept in listenerMap so
 * that removeServiceListener can find it and close it. The tracker callbacks turn OSGi add and
 * remove events into serviceAdded and serviceRemoved calls. The wrappers built on removal carry
 * the service object already held.
 */
package com.privivio.sitaware.framework.internal;

import com.privivio.sitaware.framework.ServiceException;
import com.privivio.sitaware.framework.ServiceListener;
import com.privivio.sitaware.framework.ServiceReference;
import com.privivio.sitaware.framework.ServiceRegistration;
import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.application.ApplicationState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.util.tracker.ServiceTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bundle specific ServiceRegistry.
 */
public class BundleServiceRegistry implements ServiceRegistry {

    /**
     * Context of the owning bundle; every lookup, registration, filter and getService call in this
     * class goes through it.
     */
    private final BundleContext bundleContext;
    /**
     * Maps each listener, by its equals, to its tracker; adding the same listener again replaces
     * the entry.
     */
    private final Map<ServiceListener<?>, BundleServiceTracker> listenerMap;
    private static final Logger logger = LoggerFactory.getLogger(BundleServiceRegistry.class);
    
    BundleServiceRegistry(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        listenerMap = new ConcurrentHashMap<>();
    }

    @Override
    public <T> Collection<ServiceReference<T>> getServiceReferences(Class<T> serviceClass) {
        try {
            List<ServiceReference<T>> references = new ArrayList<>();
            // A null filter matches by class name alone; OSGi returns null rather than an empty
            // array when nothing matches, hence the check below.
            org.osgi.framework.ServiceReference<?>[] osgiReferences = bundleContext.getServiceReferences(serviceClass.getName(), null);
            if(osgiReferences == null) {
                return Collections.emptyList();
            }
            for (org.osgi.framework.ServiceReference<?> ref : osgiReferences) {
                // Wrapped without a service object, so getService fetches it from the context when
                // asked.
                references.add(new ServiceReferenceImpl(ref));
            }
            return references;
        } catch (InvalidSyntaxException e) {
            // The checked OSGi exception is rethrown as the framework's ServiceException.
            throw new ServiceException("Unable to get services", e);
        }
    }

    @Override
    public <T, S extends T> ServiceRegistration registerService(S service, Class<T> serviceClass) {
        return registerService(service, serviceClass, Collections.emptyMap());
    }

    @Override
    public <T, S extends T> ServiceRegistration registerService(S service, Class<T> serviceClass, Map<String, Object> serviceProperties) {
        // OSGi registration takes a Dictionary, so the entries are copied into a Hashtable, which
        // throws NullPointerException on a null key or value.
        Dictionary<String, Object> osgiProps = new Hashtable<>();
        for (Map.Entry<String, Object> entry : serviceProperties.entrySet()) {
            osgiProps.put(entry.getKey(), entry.getValue());
        }
        final org.osgi.framework.ServiceRegistration<T> bundleRegistration = bundleContext.registerService(serviceClass, service, osgiProps);
        return new ServiceRegistration() {
            @Override
            public void unregister() {
                try {
                    // OSGi throws IllegalStateException on a registration already unregistered, so
                    // a second unregister call surfaces as ServiceException.
                    bundleRegistration.unregister();
                } catch (IllegalStateException e) {
                    throw new ServiceException("Unable to unregister", e);
                }
            }
        };
    }

    @Override
    public <T> void addServiceListener(ServiceListener<T> listener, Class<T> serviceClass) {
        try {
            BundleServiceTracker bundleServiceTracker = new BundleServiceTracker(serviceClass.getName(), listener);
            // With false, only services whose class the tracker's bundle can load compatibly are
            // tracked; services already registered reach addingService during open, before the map
            // entry below exists.
            bundleServiceTracker.open(false);
            listenerMap.put(listener, bundleServiceTracker);
        } catch (InvalidSyntaxException e) {
            // On failure the listener is only logged and not stored, and the caller gets no
            // exception.
            logger.error("Unable to add service listener", e);
        }
    }

    @Override
    public <T> void removeServiceListener(ServiceListener<T> listener) {
        // Closing the tracker calls removedService for each service it still tracks, so the
        // listener gets serviceRemoved for them.
        BundleServiceTracker bundleServiceTracker = listenerMap.remove(listener);
        if (bundleServiceTracker != null) {
            bundleServiceTracker.close();
        }
    }

    private class BundleServiceTracker extends ServiceTracker {

        private final ServiceListener<?> listener;

        BundleServiceTracker(String objectClass, ServiceListener<?> listener) throws InvalidSyntaxException {
            // For class com.example.Foo the filter becomes (objectClass=com.example.Foo); the null
            // customizer makes the overridden methods below handle events.
            super(bundleContext, bundleContext.createFilter(String.format("(%s=%s)", Constants.OBJECTCLASS, objectClass)), null);
            this.listener = listener;
        }

        @Override
        public Object addingService(org.osgi.framework.ServiceReference reference) {
            // The superclass obtains the service object from the context; returning it lets the
            // tracker keep tracking it.
            Object service = super.addingService(reference);
            listener.serviceAdded(new ServiceReferenceImpl<>(reference));
            return service;
        }

        @Override
        public void removedService(org.osgi.framework.ServiceReference reference, Object service) {
            // An invalid state while removing is tolerated (and logged on debug) only when the
            // application is stopping; otherwise it is rethrown.
            try {
                // The superclass ungets the service through the context, which can throw
                // IllegalStateException once that context is no longer valid.
                super.removedService(reference, service);
            } catch(IllegalStateException e) {
                if(ApplicationState.getState() != ApplicationState.STOPPING) {
                    throw new IllegalStateException("Illegal state when application is not in stopping", e);
                }
                logger.debug("Service in Invalid State when removed: " + reference, e);
            }
            // Reached after a tolerated exception as well; the wrapper carries the service object
            // so listeners need not look it up again.
            listener.serviceRemoved(new ServiceReferenceImpl<>(reference, service));
        }
    }

    private class ServiceReferenceImpl<T> implements ServiceReference<T> {

        private final org.osgi.framework.ServiceReference<T> osgiReference;
        private final T service;

        ServiceReferenceImpl(org.osgi.framework.ServiceReference<T> osgiReference) {
            this.osgiReference = osgiReference;
            service = null;
        }

        ServiceReferenceImpl(org.osgi.framework.ServiceReference<T> osgiReference, T service) {
            this.osgiReference = osgiReference;
            this.service = service;
        }

        @Override
        public Object getProperty(String propertyKey) {
            return osgiReference.getProperty(propertyKey);
        }

        @Override
        public T getService() {
            // Without a captured object, the service is requested from the context on each call.
            if(service == null) {
                return bundleContext.getService(osgiReference);
            } else {
                return service;
            }
        }

        @Override
        public boolean equals(Object o) {
            // The wrappers made on adding and on removal of one OSGi reference are equal.
            return o instanceof ServiceReferenceImpl && osgiReference.equals(((ServiceReferenceImpl<?>) o).osgiReference);
        }

        @Override
        public int hashCode() {
            // Derived from the OSGi reference alone, to match equals.
            return osgiReference.hashCode();
        }
    }
}

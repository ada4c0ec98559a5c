/*
 * Holds the services registered within the application and tells listeners about them.
 * Registration fills in default properties through ServicePropertyFactory, stores a reference in
 * ServiceRepo, then notifies the ListenerRepo listeners for that class and those added with no
 * class. The registration handed back removes that reference and notifies the class listeners. A
 * newly added listener is first replayed every matching service already present.
 */
package com.privivio.sitaware.mobile.framework.application.framework;

import com.privivio.sitaware.framework.ServiceListener;
import com.privivio.sitaware.framework.ServiceReference;
import com.privivio.sitaware.framework.ServiceRegistration;
import com.privivio.sitaware.framework.ServiceRegistry;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ApplicationServiceRegistry implements ServiceRegistry {

    /**
     * Null serves as the ListenerRepo key for listeners that want every service class; HashMap
     * accepts null keys.
     */
    private static final Class<?> WILDCARD_LISTENER_CLASS = null;
    private final ServiceRepo serviceRepo;
    private final ListenerRepo listenerRepo;

    public ApplicationServiceRegistry() {
        serviceRepo = new ServiceRepo();
        listenerRepo = new ListenerRepo();
    }

    @Override
    public <T> Collection<ServiceReference<T>> getServiceReferences(final Class<T> aClass) {
        return serviceRepo.getServiceReferences(aClass);
    }

    public <T, S extends T> ServiceRegistration registerService(final S service, final Class<T> aClass) {
        // An empty map is used rather than null; ServicePropertyFactory copies it, so the
        // immutable empty map is never written to.
        return registerService(service, aClass, Collections.emptyMap());
    }

    @Override
    public <T, S extends T> ServiceRegistration registerService(final S service, final Class<T> serviceClass,
            final Map<String, Object> properties) {
        if (service == null) {
            throw new IllegalArgumentException("Can not register a null service!");
        }

        final Map<String, Object> serviceProperties = ServicePropertyFactory.getProperties(serviceClass, properties);
        final ServiceReference<T> reference = serviceRepo.addService(service, serviceClass, serviceProperties);
        notifyListenersServiceAdded(reference, serviceClass);

        // removeService returns false once the reference is gone, so only the first call on this
        // registration notifies listeners.
        return () -> {
            if (serviceRepo.removeService(reference, serviceClass)) {
                notifyListenersServiceRemoved(reference, serviceClass);
            }
        };
    }

    @Override
    public <T> void addServiceListener(final ServiceListener<T> serviceListener, final Class<T> aClass) {
        // The listener is stored before the replay below, so it also receives services registered
        // from then on.
        listenerRepo.addServiceListener(serviceListener, aClass);

        //Call listener with all existing services with given class.
        List<ServiceReference<T>> references = serviceRepo.getServiceReferences(aClass);
        for (ServiceReference<T> ref : references) {
            serviceListener.serviceAdded(ref);
        }
    }

    public void addServiceListener(final ServiceListener<?> serviceListener) {
        listenerRepo.addServiceListener(serviceListener, WILDCARD_LISTENER_CLASS);

        //Call listener with all existing services.
        for (ServiceReference reference : serviceRepo.getAllServiceReferences()) {
            serviceListener.serviceAdded(reference);
        }
    }

    @Override
    public <T> void removeServiceListener(final ServiceListener<T> listener) {
        listenerRepo.removeServiceListener(listener);
    }

    private <T> void notifyListenersServiceAdded(final ServiceReference<T> reference, final Class<T> serviceClass) {
        //Notify class specific listeners
        for (ServiceListener<T> listener : listenerRepo.getListeners(serviceClass)) {
            listener.serviceAdded(reference);
        }

        //Notify listeners registered with no class specified.
        for (ServiceListener listener : listenerRepo.getListeners(WILDCARD_LISTENER_CLASS)) {
            listener.serviceAdded(reference);
        }
    }

    private <T> void notifyListenersServiceRemoved(final ServiceReference<T> reference, final Class<T> serviceClass) {
        //Notify class specific listeners
        for (ServiceListener<T> listener : listenerRepo.getListeners(serviceClass)) {
            listener.serviceRemoved(reference);
        }
    }
}

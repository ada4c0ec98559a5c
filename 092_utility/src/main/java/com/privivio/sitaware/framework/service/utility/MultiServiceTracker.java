package com.privivio.sitaware.framework.service.utility;

import com.privivio.sitaware.framework.ServiceListener;
import com.privivio.sitaware.framework.ServiceReference;
import com.privivio.sitaware.framework.ServiceRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for requiring more than one service to be discovered before further action can be taken.
 */
public abstract class MultiServiceTracker {

    //Service references and listeners are stored based on the service classes
    private final Map<Class, ServiceReference> services = Collections.synchronizedMap(new HashMap<Class, ServiceReference>());
    /**
     * Keys are the declared classes. A null value means the class is not yet available, and
     * isReady() depends on every key being present.
     */
    private final Map<Class, ServiceListener> listeners = Collections.synchronizedMap(new HashMap<Class, ServiceListener>());

    /**
     * Register using one or more service classes which must be available before you can take action.
     *
     * @param serviceRegistry Registry to listen on
     * @param serviceClasses  One or more service classes
     */
    public final void register(ServiceRegistry serviceRegistry, Class<?> ... serviceClasses) {
        //Set dependencies to null
        for (Class<?> clazz : serviceClasses) {
            // Every key is entered as null before any listener is added. Otherwise the first
            // service to arrive would find no other keys, and isReady() would report ready too
            // early.
            services.put(clazz, null);
        }

        //Add service listeners for all services
        for (final Class<?> clazz : serviceClasses) {
            ServiceListener listener = new ServiceListener() {
                @Override
                public void serviceAdded(ServiceReference serviceReference) {
                    //Only keep the first added service reference
                    if(services.get(clazz) == null) {
                        // Later references for the same class are ignored while one is held.
                        services.put(clazz, serviceReference);
                        registerIfReady();
                    }
                }

                @Override
                public void serviceRemoved(ServiceReference serviceReference) {
                    // Setting the entry back to null means the next added reference for this class
                    // is kept and can fire servicesReady again.
                    if (serviceReference != null && serviceReference.equals(services.get(clazz))) {
                        services.put(clazz, null);
                    }
                }
            };
            listeners.put(clazz, listener);
            serviceRegistry.addServiceListener(listener, clazz);
        }
    }

    /**
     * Method for getting the service return based on class.
     * @param type Type to get
     * @param <T> Type service to get
     * @return The service if this exists. Otherwise null
     */
    public <T> T getService(Class<T>type) {
        //Check for contains key. The key should always be in the set and either contain an existing service or null
        if(!services.containsKey(type)) {
            // Also thrown for every class after unregister has cleared the map.
            throw new IllegalStateException("Invalid dependency! No dependency defined for "+type);
        }
        return services.get(type) == null ? null : (T)services.get(type).getService();
    }

    private void registerIfReady() {
        if(isReady()) {
            servicesReady();
        }
    }

    /**
     * An empty map counts as ready. However, registerIfReady is only reached from serviceAdded, so
     * with no classes declared servicesReady never fires.
     */
    private boolean isReady() {
        //Check for any nulls
        return !services.containsValue(null);
    }

    /**
     * Invoked when all services are ready.
     */
    protected abstract void servicesReady();

    /**
     * Unregister
     */
    public void unregister(ServiceRegistry serviceRegistry) {
        for(ServiceListener listener : listeners.values()){
            serviceRegistry.removeServiceListener(listener);
        }
        // After clearing, getService throws for every class until register is called again.
        listeners.clear();
        services.clear();
    }
}

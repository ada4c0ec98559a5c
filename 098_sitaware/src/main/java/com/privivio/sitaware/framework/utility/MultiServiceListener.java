package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.application.ApplicationType;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.registration.Unregisterable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.osgi.framework.BundleContext;

/**
 * OSGi service listener to manage multiple service dependencies, based on BmServiceListener.
 * It is more convenient than implementing one BmServiceListener object per dependency.
 * The services and listeners are kept in synchronized maps.
 */
@JapiAnnotations.SDKUsersImplement
public abstract class MultiServiceListener implements Unregisterable {
    /**
     * A key present with a null value means a declared service that is currently absent. A missing
     * key means the class was never declared.
     */
    private final Map<Class<?>, Object> services = Collections.synchronizedMap(new HashMap<Class<?>, Object>());
    private final Map<Class<?>, BmServiceListener> listeners = Collections.synchronizedMap(new HashMap<Class<?>, BmServiceListener>());

    /**
     * Nothing in this class sets this back to true, so register(BundleContext) runs at most once
     * per instance. That holds even if a service leaves and returns.
     */
    private final AtomicBoolean needsToRegister = new AtomicBoolean(true);
    
    /**
     * Does this listener listen for injectable OSGi service?
     * @param clazz service event registered to the service
     * @return boolean.
     */
    public boolean listensForService(Class<?> clazz) {
        return listeners.containsKey(clazz);
    }
    
    /**
     * Sets up service listeners that will notify when all the specified services 
     * are present. When all required services are present, the {@link #register(BundleContext)}
     * method will be called. It is up to implementing classes to decide what to do then.
     * @param bundleContext The OSGi bundle context. 
     * @param serviceClasses Which service classes to listen to.
     */
    public final void register(final BundleContext bundleContext, Class<?> ... serviceClasses) {
        
        // Initialize map of services
        for (Class<?> clazz : serviceClasses) {
            // Every class is pre-filled with null before any listener starts. Otherwise an early
            // serviceAdded could find all registered keys present and register too soon.
            services.put(clazz, null);
        }
        
        for (final Class<?> clazz : serviceClasses) {
            BmServiceListener<?> listener = new BmServiceListener(bundleContext, clazz, isServer()) {
                @Override
                protected void serviceAdded(Object service) {
                    MultiServiceListener.this.services.put(clazz, service);
                    registerIfReady(bundleContext);
                }

                @Override
                protected void serviceRemoved(Object service) {
                    // A removal only marks the service absent. It never calls register again.
                    MultiServiceListener.this.services.put(clazz, null);
                }
            };
            listeners.put(clazz, listener);
            listener.register();
        }
    }

    /**
     * A server (app.type STC or SHC) holds the services that its bundles require, and the remote service admin
     * imports the same interfaces from the other servers it discovers: there only the server's own services are
     * taken, whichever comes first. Elsewhere (the desktop client) the services imported from its server are taken.
     */
    private static boolean isServer() {
        String type = ApplicationType.get();
        return "STC".equalsIgnoreCase(type) || "SHC".equalsIgnoreCase(type);
    }

    /**
     * Returns a service from the services given when this class was created. 
     * The returned service is managed by this object and should not be used 
     * outside of this class (e.g. by storing the reference). If you wish to reference
     * the service, use a BmServiceListener instead.
     * @param <T> Type of dependency
     * @param type One of the service classes registered.
     * @return The service.
     */
    public <T> T getService(Class<T> type) {
        // This throws for undeclared classes. A declared but currently absent service returns
        // null.
        if (!services.containsKey(type)) {
            throw new IllegalStateException("Invalid dependency! No dependency defined for " + type);
        }
        
        return (T) services.get(type);
    }
    
    /**
     * Registers the service if it is ready.
     * @param bundleContext bundleContext
     */
    private void registerIfReady(final BundleContext bundleContext) {
        if (isReady() && needsToRegister.compareAndSet(true, false)) {
            // The flag is cleared before the callback so isReady is already false while register
            // runs.
            register(bundleContext);
        }
    }
    
    /**
     * Returns whether all services are present and we are ready to register this service.
     * @return boolean.
     */
    public boolean isReady() {
        // This also turns false for good once registration has happened.
        return !services.containsValue(null) && needsToRegister.get();
    }

    /**
     * Called when all services registered through {@link #register(BundleContext, Class...)}
     * are present.
     * @param bundleContext The bundle context.
     */
    protected abstract void register(final BundleContext bundleContext);
    
    /**
     * Removes all listeners. The OSGi bundle context is no longer required.
     * @param bundleContext The bundle context.
     * @deprecated Use {@link #unregister()} instead.
     */
    @Deprecated
    public void unregister(BundleContext bundleContext) {
        unregister();
    }

    @Override
    public void unregister() {
        for (BmServiceListener listener : listeners.values()) {
            listener.unregister();
        }
        // After this, getService throws for every type and listensForService returns false.
        listeners.clear();
        services.clear();
    }
}

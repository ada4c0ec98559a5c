package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.registration.Unregisterable;

import java.util.concurrent.atomic.AtomicBoolean;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.remoteserviceadmin.RemoteConstants;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service listener class for dynamically resolving where an specific OSGi service is registered. This
 * service listener class can be used for stating a dependency on a specific version of a service. Create a subclass of
 * this class, implementing serviceAdded(..) and serviceRemoved(..). The subclass can then be instantiated in the
 * BundleActivator start(..) method, and unregistered in the stop(..) method.
 * 
 * @param <T> Generic type of service class.
 */
@JapiAnnotations.SDKUsersImplement
public abstract class BmServiceListener<T> implements Unregisterable {



    private final BundleContext bundleContext;
    private final Class<T> typeT;

    protected final Class<T> getTypeT() {
        return typeT;
    }
    
    
    
    protected final BundleContext getBundleContext() {
        return bundleContext;
    }

    private final ServiceTracker serviceTracker;
    
    private static final Logger logger = LoggerFactory.getLogger(BmServiceListener.class);

    /**
     * Static and never reset by this class. Once setShuttingDown is called, unregister on every
     * listener returns without closing its tracker.
     */
    private static AtomicBoolean shuttingDown = new AtomicBoolean(false);

    /**
     * Prevents BmServiceListeners from closing their service trackers when they are unregistered.
     */
    public static void setShuttingDown()
    {
        BmServiceListener.shuttingDown.set(true);
    }

    /**
     * Create BmServiceListener that refers to a BM service.
     * 
     * @param bundleContext the context of the bundle that registers the service listener.
     * @param typeT the service interface class.
     */
    public BmServiceListener(BundleContext bundleContext, Class<T> typeT) {
        this(bundleContext, typeT, false);
    }

    /**
     * Create BmServiceListener that refers to a BM service.
     * 
     * @param bundleContext the context of the bundle that registers the service listener.
     * @param typeT the service interface class.
     * @param ownOnly whether a service that the remote service admin imported from another framework
     *                (service.imported) is left out, so only those registered in this framework are found.
     */
    protected BmServiceListener(BundleContext bundleContext, Class<T> typeT, boolean ownOnly) {
        // The filter built from typeT matches by interface name, or also by distributed REST
        // context when typeT carries @Path.
        this.typeT = typeT;

        if (bundleContext == null) {
            throw new IllegalArgumentException("bundleContext is null");
        }

        this.bundleContext = bundleContext;
        
        String filterString = BMServiceUtil.getVersionFilter(getTypeT());
        if (ownOnly) {
            filterString = "(&" + filterString + "(!(" + RemoteConstants.SERVICE_IMPORTED + "=*)))";
        }

        // Create service tracker with standard OSGi filter
        try {
            Filter filter = FrameworkUtil.createFilter(filterString);
            // Created but not opened, so no callback can run before a subclass constructor
            // finishes. With a null customizer, the tracker uses the overridden methods below.
            this.serviceTracker = new BMServiceTracker(bundleContext, filter, null);

        } catch (InvalidSyntaxException e) {
            throw new RuntimeException("Could not register service tracker.", e);
        }
        
        
    }

    /**
     * Method for being notified when an instance of an asset type has been found.
     * 
     * @param service called when service has been added.
     */
    protected void serviceAdded(T service) {}

    /**
     * Method for being notified when an instance of an asset type has been found.
     * 
     * @param service called when service has been added.
     * @param version of service base the same interface version as registration side.
     */
    protected void serviceAdded(T service, String version) {

    }

    /**
     * Method for being notified when an instance of an asset type has been removed.
     * 
     * @param service called when service has been removed.
     */
    protected void serviceRemoved(T service) {}

    /**
     * Method for being notified when an instance of an asset type has been removed.
     * 
     * @param service called when service has been removed.
     * @param version of service base the same interface version as registration side.
     */
    protected void serviceRemoved(T service, String version) {}

    private class BMServiceTracker extends ServiceTracker {

        BMServiceTracker(BundleContext context, Filter filter, ServiceTrackerCustomizer customizer) {
            super(context, filter, customizer);
        }

        /**
         * Both serviceAdded overloads run, the single-argument one first. Any Throwable is logged
         * and null returned, which tells ServiceTracker not to track the service, so
         * removedService is never called for it.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Object addingService(ServiceReference reference) {
            T service = null;
            try {
                service = (T) bundleContext.getService(reference);
                serviceAdded(service);
                serviceAdded(service, BMServiceUtil.getVersion(reference));

                return service;

            } catch (Throwable t) {
                logger.error("Error adding service: ", t);
                if (service != null) {
                    try {
                        bundleContext.ungetService(reference);
                    } catch (IllegalStateException e) {
                        //This bundle context is invalid so this is ok.
                    }
                }
                return null;
            }
        }

        /**
         * Both serviceRemoved overloads run before the service is released. IllegalStateException
         * from an invalidated bundle context is ignored.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void removedService(ServiceReference reference, Object service) {
            T myService = (T) service;
            serviceRemoved(myService);
            serviceRemoved(myService, BMServiceUtil.getVersion(reference));
            try {
                bundleContext.ungetService(reference);
            } catch (IllegalStateException e) {
                //This bundle context is invalid so this is ok.
            }
        }
    }

    
    /**
     * Method for registering the service listener.
     */
    public void register() {
        register(serviceTracker);
    }

    /**
     * Method for registering the service listener with the supplied service tracker.
     * 
     * @param serviceTracker the service tracker to register.
     */
    public static void register(ServiceTracker serviceTracker) {
        //Open the service tracker
        try {
            // open() delivers already registered matching services through addingService on the
            // calling thread before it returns. Failures are logged at warn level, not thrown.
            serviceTracker.open();
        } catch (Exception e) {
            logger.warn("Error opening service tracker " + serviceTracker + ". On " + Thread.currentThread().toString(),e);
        }
    }

    /**
     * Method for unregistering the service listener.
     */
    @Override
    public final void unregister() {
        unregister(serviceTracker);
    }

    /**
     * Method for unregistering the service listener with the supplied service tracker.
     * 
     * @param serviceTracker the service tracker to unregister.
     */
    public static void unregister(ServiceTracker serviceTracker) {
        if (BmServiceListener.shuttingDown.get()) {
            return;
        }

        //Close the service tracker
        try {
            // close() calls removedService for every tracked service. Failures are logged only at
            // debug level.
            serviceTracker.close();
        } catch (Exception e) {
            logger.debug("Error closing service tracker " + serviceTracker + ". On " + Thread.currentThread().toString(),e);

            //Error can be safely ignored since we are removing the service tracker
        }
    }
}

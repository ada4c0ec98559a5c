package com.privivio.sitaware.framework.service.utility;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.ServiceException;
import com.privivio.sitaware.framework.ServiceRegistry;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * More user friendly version of the ModuleLoader interface.
 * <p>
 * The class handles tracker tear down and registration clean up on stop. Trackers are added through the
 * #addServiceTracker method and services are registered through the #registerService method.
 * <p>
 * One can declare service dependencies which has to be available before #onStart method is invoked.
 * <p>
 * The class also handles tracking of dependencies and make them available through the getService method.
 */
public abstract class BaseModuleLoader implements ModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(BaseModuleLoader.class);

    private final Collection<ServiceTracker<?>> trackers;
    private final Collection<StoppableService> stoppableServices = new CopyOnWriteArrayList<>();
    private final Registrations registrations = new Registrations();

    private MultiServiceTracker multiServiceTracker;
    private ServiceRegistry serviceRegistry;

    /**
     * Set only after onStart() returns normally, and checked in callOnStart() so that onStart()
     * does not run a second time for the same start.
     */
    private boolean isStarted;

    protected BaseModuleLoader() {
        this.trackers = new CopyOnWriteArrayList<>();
        this.isStarted = false;
    }

    /**
     * Class method for declaring dependencies. All returned classes are available for #getService(Class) method.
     * <p>
     * Services are resolved before #onStart method is invoked.
     *
     * @return Array of service classes. Return empty array or null if no dependencies should be declared.
     */
    protected abstract Class<?>[] getRequiredServices();

    /**
     * Start method invoked when all required services are satisfied (where declared through #getRequiredServices).
     */
    protected abstract void onStart();

    /**
     * Tear down and unregister method.
     */
    protected void onStop() {}

    @Override
    public final void onStart(ServiceRegistry serviceRegistry) {
        // Kept for registerService, addServiceTracker and getServiceRegistry. requireRegistry()
        // throws until this is set, and it is not cleared on stop.
        this.serviceRegistry = serviceRegistry;

        //Check to see if we have any required services
        Class<?>[] requiredServices = this.getRequiredServices();

        //Handle dependencies if this has any
        if (requiredServices == null || requiredServices.length == 0) {
            // With no dependencies, onStart() runs inside this call, so a failure reaches the
            // caller as a ServiceException.
            callOnStart();
        } else {
            // servicesReady fires each time the last missing dependency arrives. If a dependency
            // is removed and added again, it fires again, and the isStarted check in callOnStart()
            // stops onStart() from running twice.
            multiServiceTracker = new MultiServiceTracker() {
                @Override
                protected void servicesReady() {
                    callOnStart();
                }
            };
            // From here on, onStart() runs from whichever serviceAdded event supplies the last
            // missing service.
            multiServiceTracker.register(serviceRegistry, requiredServices);
        }
    }

    /**
     * Call service dependency satisfied callback. Invoked either directly if no dependencies are declared or when #servicesReady method
     * is invoked from the MultiServiceTracker which keeps track of dependencies.
     */
    private void callOnStart() {
        // Reached when servicesReady fires again after a dependency was removed and re-added while
        // started. The repeat is logged and ignored.
        if (this.isStarted) {
            logger.error("Unable to start module. " + this.toString() + " Already started!");
            return;
        }

        try {
            //Invoke onStart
            this.onStart();
            // If onStart() throws, isStarted stays false, so a later servicesReady tries onStart()
            // again.
            this.isStarted = true;
        } catch (Exception e) {
            //Handle exception
            logger.error("Error starting activator " + this.getClass(), e);
            // The original exception is kept as the cause.
            throw new ServiceException("Error starting activator", e);
        }
    }

    @Override
    public final void onStop(ServiceRegistry serviceRegistry) {
        //Set is started
        this.isStarted = false;

        //Stop tracking required services
        if (multiServiceTracker != null) {
            // This also clears the tracked services, so getService for a declared class throws
            // IllegalStateException after stop instead of returning null.
            this.multiServiceTracker.unregister(serviceRegistry);
        }

        //Unregister all registrations
        this.registrations.unregisterAll();

        // The collection is not cleared. On a second stop, unregister does nothing for trackers
        // that are already unregistered.
        for (ServiceTracker<?> tracker : trackers) {
            tracker.unregister(this.serviceRegistry);
        }

        // Stoppable services stay in the collection, so each onStop stops them again.
        for (StoppableService stoppableService : stoppableServices) {
            stoppableService.stopService();
        }
        
        //Do on-Stop
        this.onStop();
    }

    /**
     * Get a required service by class.
     *
     * @param serviceClass Class of a service declared through #getRequiredServices
     * @param <C>          Service type
     * @return The service if available, otherwise null
     */
    protected <C> C getService(Class<C> serviceClass) {
        // Without declared dependencies there is no tracker, so every class gives null. With a
        // tracker, an undeclared class throws IllegalStateException.
        if(multiServiceTracker != null) {
            return multiServiceTracker.<C>getService(serviceClass);
        } else {
            return null;
        }
    }

    /**
     * Register service and add the returned ServiceRegistration to an internal registrations collection.
     * <p>
     * The generic class definition will ensure that service registered can only be registered with its parent class
     * <p>
     * Implementations does not have to worry about unregistering this. It is handled on tear down
     *
     * @param toBeRegistered Service to be registered
     * @param serviceClass   Class to be registered as
     * @param <T>            Class to be registered as
     */
    protected <T, S extends T> void registerService(S toBeRegistered, Class<T> serviceClass) {
        // Throws IllegalStateException if called before onStart(ServiceRegistry) has stored the
        // registry.
        requireRegistry();
        this.registrations.add(serviceRegistry.registerService(toBeRegistered, serviceClass));
    }

    /**
     * Register service and add the returned ServiceRegistration to an internal registrations collection.
     * <p>
     * The generic class definition will ensure that service registered can only be registered with its parent class
     * <p>
     * Implementations does not have to worry about unregistering this. It is handled on tear down
     *
     * @param toBeRegistered         Service to be registered
     * @param serviceClass           Class to be registered as
     * @param serviceRegistryOptions Registry options
     * @param <T>                    Class to be registered as
     */
    protected <T, S extends T> void registerService(S toBeRegistered, Class<T> serviceClass, Map<String, Object> serviceRegistryOptions) {
        requireRegistry();
        this.registrations.add(serviceRegistry.registerService(toBeRegistered, serviceClass, serviceRegistryOptions));
    }

    /**
     * Adds a tracker. All trackers will be added to an internal trackers collection and will be unregistered when the module
     * stops
     *
     * @param serviceTracker Service tracker
     * @param serviceClass   Service class to be tracking
     * @param <T>            Service type
     */
    protected <T> void addServiceTracker(ServiceTracker<T> serviceTracker, Class<T> serviceClass) {
        requireRegistry();
        serviceTracker.register(this.serviceRegistry, serviceClass);
        // Added only after register succeeds. A tracker that is already registered throws there
        // and is not added a second time.
        trackers.add(serviceTracker);
    }

    /**
     * Adds a tracker. All trackers will be added to an internal trackers collection and will be unregistered when the module
     * stops
     *
     * @param added        Called when the service has been added to the service registry
     * @param removed      Called when the service has been removed from the service registry
     * @param serviceClass Service class to be tracking
     * @param <T>          Service type
     */
    protected <T> void addServiceTracker(
            final Consumer<T> added, final Consumer<T> removed, Class<T> serviceClass) {

        // Both consumers are called without a null check, so a null consumer fails when its event
        // arrives.
        addServiceTracker(new ServiceTracker<T>() {
            @Override
            protected void serviceAdded(T service) {
                added.accept(service);
            }

            @Override
            protected void serviceRemoved(T service) {
                removed.accept(service);
            }
        }, serviceClass);
    }

    /**
     * Adds a stoppable service to the internal stoppable service collection. All stoppable services will be
     * stopped when the module stops.
     *
     * @param service Service to stop on tear down
     */
    protected void addStoppableService(StoppableService service) {
        // Null and equal services are skipped, so each service is stopped once per onStop.
        if (service != null && !stoppableServices.contains(service)) {
            stoppableServices.add(service);
        }
    }

    @Override
    public void onPause(ServiceRegistry serviceRegistry) {
        //Not implemented
    }

    @Override
    public void onResume(ServiceRegistry serviceRegistry) {
        //Not implemented
    }

    @Override
    public void onStopping(ServiceRegistry serviceRegistry) {
        //Not implemented
    }

    protected final ServiceRegistry getServiceRegistry() {
        return serviceRegistry;
    }

    private void requireRegistry() {
        if(serviceRegistry == null) {
            throw new IllegalStateException("No serviceRegistry set! serviceRegistry only available in #onStart method scope");
        }
    }
}

package com.privivio.sitaware.framework.utility.registration;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.HttpBindingType;
import com.privivio.sitaware.framework.utility.MultiServiceListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract Activator with various functionality
 * <ul>
 * <li>Log: the log is retrievable using the <code>logger</code> variable</li>
 * <li>The method that defines the services that the module listens for is {@link #getRequiredServices()}</li>
 * <li>The <code>onStart</code> method will get called when all the required services have become available</li>
 * <li>All services a module attempt to register should use one of the the <code>registerService</code> methods.</li>
 * <li>The bundle activator has a method for getting and storing OSGI service objects, namely by using {@link #getService(Class)}</li>
 * </ul>
 */
public abstract class SitawareBundleActivator implements BundleActivator {

    /**
     * Allows the module to listen for service(s) to be registered. This method is
     * called when the module starts up.
     *
     * @return List of all the service interfaces the module depends on.
     */
    protected abstract Collection<Class<?>> getRequiredServices();

    /**
     * The logger can be referenced in subclasses above
     */
    protected final Logger logger = LoggerFactory.getLogger(getLoggerName());

    /**
     * Everything added here is withdrawn first in stop, before the stoppable services are stopped.
     */
    private final Registrations registrations = new Registrations();
    /**
     * Entries are stopped in insertion order during stop. addStoppableService skips null and
     * entries that are already present by equals.
     */
    private final Collection<StoppableService> stoppableServices = new ArrayList<StoppableService>();

    /**
     * Null until start runs. requireContext rejects every context-dependent call before that.
     */
    private BundleContext context;

    /**
     * Set only when getRequiredServices returns a non-empty collection. Otherwise getService
     * always returns null.
     */
    private MultiServiceListener multiServiceListener;

    /**
     * Allow the name of the logger to be changed
     *
     * @return The name of the logger
     */
    protected String getLoggerName() {
        // Called from the logger field initializer while the base class is still being
        // constructed. An override must not read subclass fields, which are not yet initialized at
        // that point.
        return this.getClass().getName();
    }

    /**
     * Will be called when all required services are available. Any service listeners
     * registered in the <code>onStart</code> method will automatically unregistered when
     * the bundle is stopped.
     *
     * @throws Exception any exception thrown here will cause the activator to log an error and break the on-start process
     */
    protected abstract void onStart() throws Exception;

    private void requireContext() {
        if (context == null) {
            throw new IllegalStateException("No context set! Context only available in #onStart method scope");
        }
    }

    /**
     * Keep a reference to a stoppable service so that it can be stopped when the bundle activator is stopped
     *
     * @param service The service that needs to be stopped when the bundle is stopped
     */
    public void addStoppableService(StoppableService service) {
        // A lambda passed here is a new instance each time, so it is never treated as a duplicate.
        if (service != null && !stoppableServices.contains(service)) {
            stoppableServices.add(service);
        }
    }

    /**
     * Register this service using OSGI and store the service reference inside the
     * superclass. This method ensures that when the module is stopped by the
     * manager, all the registered services here will be unregistered.
     *
     * @param serviceDef Interface which the Object implements.
     * @param service    Object which implements the interface or stub for the interface.
     */
    protected void registerService(Class<?> serviceDef, Object service, Dictionary properties) {
        requireContext();
        // Registration happens immediately, unlike the web-service variants, which wait for the
        // application to run.
        registrations.add(BMServiceUtil.registerService(context, serviceDef, service, properties));
        // The instance also gets stopService during stop, after its registration has been
        // withdrawn.
        if(service instanceof StoppableService) {
            addStoppableService((StoppableService) service);
        }
    }
    /**
     * Register this service using OSGI and store the service reference inside the
     * superclass. This method ensures that when the module is stopped by the
     * manager, all the registered services here will be unregistered.
     *
     * @param serviceDef Interface which the Object implements.
     * @param service    Object which implements the interface or stub for the interface.
     */
    public void registerService(Class<?> serviceDef, Object service) {
        requireContext();
        registerService(serviceDef, service, null);
    }

    /**
     * Register the interface and implementation as a web service.
     *
     * @param interfaceType The interface that this web service should implement.
     * @param serviceImpl   The implementation object.
     * @param <T>           The type of this service.
     */
    public <T> void registerAsWebService(Class<T> interfaceType, T serviceImpl) {
        requireContext();
        // Nothing is registered at this point. The registration runs later through
        // registerWebService, and only its result is added to registrations.
        registerWebService(() -> registrations.add(BMServiceUtil.registerAsWebService(context, interfaceType, serviceImpl)));
    }

    /**
     * Register the interface and implementation as a JSON web service.
     *
     * @param interfaceType The interface that this web service should implement.
     * @param serviceImpl   The implementation object.
     */
    @Deprecated
    public void registerAsRestServiceWithJson(Class<?> interfaceType, Object serviceImpl, Dictionary<String, Object> props) {
        requireContext();
        registerWebService(() -> registrations.add(BMServiceUtil.registerAsRestService(context, interfaceType, serviceImpl, props, true)));
    }

    /**
     * @param interfaceType The interface that this web service should implement.
     * @param serviceImpl   The implementation object.
     * @param props         The properties to attach to this web service.
     * @param applySecurity Whether to apply this module's global security context to the web service.
     * @param <T>           The type of this service.
     */
    protected <T> void registerAsWebService(Class<T> interfaceType, T serviceImpl, Dictionary<String, Object> props, boolean applySecurity) {
        requireContext();
        registerWebService(() -> registrations.add(BMServiceUtil.registerAsWebService(context, interfaceType, serviceImpl, props, applySecurity)));
    }

    /**
     * @param interfaceType The interface that this web service should implement.
     * @param serviceImpl   The implementation object.
     * @param props         The properties to attach to this web service.
     * @param <T>           The type of this service.
     */
    protected <T> void registerAsWebService(Class<T> interfaceType, T serviceImpl, Dictionary<String, Object> props) {
        requireContext();
        registerWebService(() -> registrations.add(BMServiceUtil.registerAsWebService(context, interfaceType, serviceImpl, props, true)));
    }

    /**
     * @param interfaceType The interface that this web service should implement.
     * @param serviceImpl   The implementation object.
     * @param props         The properties to attach to this web service.
     * @param <T>           The type of this service.
     */
    @Deprecated
    public <T> void registerAsRestService(Class<T> interfaceType, T serviceImpl, Dictionary<String, Object> props) {
        requireContext();
        registerWebService(() -> registrations.add(BMServiceUtil.registerAsRestService(context, interfaceType, serviceImpl, props)));
    }

    /**
     * Register service with a unique port (if required)
     * ~ ONLY SUPPOSED TO ASSIGN SERVICES TO 1 CONTEXT ROOT OTHERWISE BUG PERSISTS ~
     *
     * @param interfaceType      The interface that this web service should implement.
     * @param serviceImpl        The implementation object.
     * @param props              The properties to attach to this web service.
     * @param useUniquePort      Use a unique port number instead of the default
     * @param httpBindingType    The binding type of the connection (HTTPS / HTTP)
     * @param isJsonSupported    Enable / Disable JSON functionality
     */
    public <T> void registerAsRestServiceSingleContext(Class<T> interfaceType, T serviceImpl, Dictionary<String, Object> props, Integer useUniquePort, HttpBindingType httpBindingType, boolean isJsonSupported) {
        requireContext();
        registerWebService(() ->
                registrations.add(BMServiceUtil.registerAsRestServiceSingleContext(context, interfaceType, serviceImpl, props, true, useUniquePort, httpBindingType, isJsonSupported)));
    }

    /**
     * Register service with JSON functionality enabled by default
     * ~ ONLY SUPPOSED TO ASSIGN SERVICES TO 1 CONTEXT ROOT OTHERWISE BUG PERSISTS ~
     *
     * @param interfaceType      The interface that this web service should implement.
     * @param serviceImpl        The implementation object.
     * @param props              The properties to attach to this web service.
     */
    public <T> void registerAsRestServiceSingleContextJson(Class<T> interfaceType, T serviceImpl, Dictionary<String, Object> props) {
        requireContext();
        registerWebService(() ->
                registrations.add(BMServiceUtil.registerAsRestServiceSingleContext(context, interfaceType, serviceImpl, props, true)));
    }

    /**
     * Register service with possibility to enable disable JSON functionality
     * ~ ONLY SUPPOSED TO ASSIGN SERVICES TO 1 CONTEXT ROOT OTHERWISE BUG PERSISTS ~
     *
     * @param interfaceType      The interface that this web service should implement.
     * @param serviceImpl        The implementation object.
     * @param props              The properties to attach to this web service.
     * @param isJsonSupported    Enable / Disable JSON functionality
     */
    public <T> void registerAsRestServiceSingleContext(Class<T> interfaceType, T serviceImpl, Dictionary<String, Object> props, boolean isJsonSupported) {
        requireContext();
        registerWebService(() ->
                registrations.add(BMServiceUtil.registerAsRestServiceSingleContext(context, interfaceType, serviceImpl, props, isJsonSupported)));
    }

    /**
     * @param interfaceType The interface that this web service should implement.
     * @param serviceImpl   The implementation object.
     * @param jsonEnabled   Whether to enable the JSON returner on this web service.
     * @param <T>           The type of this service.
     */
    @Deprecated
    public <T> void registerAsDistributedRestService(Class<T> interfaceType, T serviceImpl, boolean jsonEnabled) {
        requireContext();
        registerWebService(() -> registrations.add(BMServiceUtil.registerDistributedRestService(context, interfaceType, serviceImpl, jsonEnabled)));
    }

    /**
     * @param interfaceType The interface that this web service should implement.
     * @param serviceImpl   The implementation object.
     * @param jsonEnabled   Whether to enable the JSON returner on this web service.
     * @param props         The properties to attach to this web service.
     * @param <T>           The type of this service.
     */
    @Deprecated
    public <T> void registerAsDistributedRestService(Class<T> interfaceType, T serviceImpl, boolean jsonEnabled, Dictionary<String, Object> props) {
        requireContext();
        registerWebService(() -> registrations.add(BMServiceUtil.registerDistributedRestService(context, interfaceType, serviceImpl, jsonEnabled, props)));
    }

    /**
     * Register a SercviceTracker and start listening for services, the service tracker
     * will be stopped on unregister.
     *
     * @param serviceTracker the service tracker to register.
     */
    protected void registerServiceTracker(ServiceTracker serviceTracker) {
        requireContext();

        // The tracker is opened immediately. It is closed through the stoppable list rather than
        // through registrations, so it closes after all registrations are withdrawn.
        BmServiceListener.register(serviceTracker);

        addStoppableService(() -> BmServiceListener.unregister(serviceTracker));
    }

    /**
     * @return the context
     */
    public BundleContext getContext() {
        requireContext();
        return context;
    }

    /**
     * Whether the given service is one of the required services listened for.
     *
     * @param serviceClass the service class to check
     * @return true if the activator listens for the service
     */
    boolean requiresService(Class<?> serviceClass) {
        // False before start, and false when no required services were declared.
        return multiServiceListener != null && multiServiceListener.listensForService(serviceClass);
    }

    /**
     * Gets the service if available. onStart will only be called after all the services
     * that is returned in the <code>getRequiredServices</code> method has been made available.
     *
     * @param clazz The class of the service to get
     * @return The implementation of the service
     */
    public <C> C getService(Class<C> clazz) {
        // Null when no required services were declared. Otherwise the listener decides what is
        // returned.
        if (multiServiceListener != null) {
            return multiServiceListener.getService(clazz);
        }
        return null;
    }

    /**
     * Retrieves a currently registered service, regardless of the <code>getRequiredServices</code>
     * method result. If the service is not already registered, this method will return null. Then it is possible
     * to call <code>getService()</code> method instead.
     *
     * @return the service if available
     */
    protected <C> C getRegisteredService(Class<C> clazz) {
        // Throws IllegalStateException before start, because getContext checks the context.
        return BMServiceUtil.getService(getContext(), clazz);
    }

    /**
     * Calls the onStart method of the concrete bundle activator
     */
    private void callOnStart() {
        try {
            logger.debug("onStart  {}", this.getClass());
            SitawareBundleActivator.this.onStart();

        } catch (Exception e) {
            // The failure is logged here and rethrown. With no required services it leaves start
            // itself, so the framework sees the bundle fail to start. Otherwise it surfaces inside
            // the listener callback.
            logger.error("Error starting activator {}", this.getClass(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Called when bundle is started
     */
    public final void start(BundleContext context) {
        // Set first so that getRequiredServices and onStart can already use the context-dependent
        // methods.
        this.context = context;
        logger.debug("Starting {}", this.getClass());

        Collection<Class<?>> requiredServices = getRequiredServices();
        // Null or empty means onStart runs synchronously inside start.
        if (requiredServices != null && !requiredServices.isEmpty()) {
            //Start depend on the required services. onStart method will be called
            //when all the required services have become available
            multiServiceListener = new MultiServiceListener() {

                @Override
                protected void register(BundleContext bundleContext) {
                    // Invoked by the listener once every required service is available.
                    callOnStart();
                }
            };

            multiServiceListener.register(context, requiredServices.toArray(new Class[requiredServices.size()]));
            logger.debug("Depending on {}", requiredServices);

        } else {
            //No services required. Proceed with the startup as normal
            callOnStart();
        }
    }

    /**
     * Called when the bundle is stopped. Will unregister all services that this
     * activator has registered, as well as stopping all services currently implementing
     * the {@link StoppableService} interface into a correct state.
     */
    public final void stop(BundleContext context) {
        // stop is given the same context again, so the context-dependent calls keep working during
        // shutdown.
        this.context = context;
        logger.debug("Stopping {}", this.getClass().getName());

        // Order matters: own registrations and listeners go first, then the required-service
        // listener, and only then are services stopped.
        registrations.unregisterAll();
        if (multiServiceListener != null) {
            multiServiceListener.unregister();
        }

        for(StoppableService s : stoppableServices) {
            logger.debug("Stopping service {}", s.getClass());
            try {
                s.stopService();
            } catch (Exception e) {
                logger.error("Error stopping service {}", s.getClass(), e);
            }
        }
    }

    /**
     * Runs the given web service registration via {@link ApplicationFrameworkService} once the application is running
     */
    private void registerWebService(Runnable webServerRegistration) {
        // A one-shot listener: only the first added ApplicationFrameworkService is used, and
        // removals are ignored.
        listenForServiceOnce((service, added) -> {
           if(added) {
               // The framework service decides when the registration runs. The bundle only hands
               // it over.
               service.addApplicationRunningListener(webServerRegistration);
           }
        }, ApplicationFrameworkService.class);


    }

    /**
     * Listen for a class of service to be removed or added.One instance of the class can only be listened for once using this method.
     * Will be automatically unregistered and removed when the bundle is stopped.
     * <p>
     * If more than one service is registered with the given service definition this method will not return the service other than the first one.
     *
     * @param listener     The listener to call when the service gets registered or unregistered
     * @param serviceClass The class to listen for
     * @param <T>          The type of the listener
     */
    public <T> void listenForServiceOnce(IBmServiceListener<T> listener, Class<T> serviceClass) {
        requireContext();
        BmServiceListener<T> serviceListener = new BmServiceListener<T>(context, serviceClass) {
            @Override
            protected void serviceAdded(T service) {
                // The caller is notified before the listener detaches, so it sees exactly one
                // added event.
                listener.serviceAddedOrRemoved(service, true);
                unregister();
                // Removing itself during unregisterAll is allowed, because the copy-on-write list
                // iterates over a snapshot.
                registrations.remove(this);
            }

            @Override
            protected void serviceRemoved(T service) {
                //No action
            }
        };

        serviceListener.register();
        // Stored so that a listener that has not fired yet is still unregistered when the bundle
        // stops.
        registrations.add(serviceListener);
    }

    /**
     * Listen for several services to be registered.
     * This method will be called only once, when all services have been registered.
     *
     * @param listener         The listener to call when services get registered
     * @param servicesClasses  The Service classes to listen for.
     */
    public void listenForServicesOnce(IMultiServiceListener listener, Class<?>... servicesClasses) {
        requireContext();

        MultiServiceListener serviceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                // The map is filled at callback time, with one entry per requested class.
                Map<Class<?>, Object> serviceMap = new HashMap<>();
                for (Class<?> serviceClass : servicesClasses) {
                    serviceMap.put(serviceClass, getService(serviceClass));
                }

                listener.servicesAdded(serviceMap);
            }
        };

        serviceListener.register(context, servicesClasses);
        registrations.add(serviceListener);

        // The cast passes the array as a single log argument instead of spreading it across the
        // varargs.
        logger.debug("ListenForServicesOnce - Depending on {}", (Object) servicesClasses);
    }

    /**
     * Listen for service
     *
     * @param listener     The listener to call when service gets registered and unregistered
     * @param serviceClass The Service classes to listen for.
     */
    public <T> void addServiceListener(IBmServiceListener<T> listener, Class<T> serviceClass) {
        requireContext();

        BmServiceListener<T> serviceListener = new BmServiceListener<T>(context, serviceClass) {

            @Override
            protected void serviceAdded(T service) {
                // Null services are filtered out and never reach the listener.
                if (service != null) {
                    listener.serviceAddedOrRemoved(service, true);
                }
            }

            @Override
            protected void serviceRemoved(T service) {
                // Removal is reported with added set to false. Null services are filtered out here
                // as well.
                if (service != null) {
                    listener.serviceAddedOrRemoved(service, false);
                }
            }
        };

        serviceListener.register();
        registrations.add(serviceListener);
    }

    /**
     * Gets the version of a service
     *
     * @param serviceClass the requested service
     * @return String with the version of the requested service
     */
    protected String getServiceVersion(Class<?> serviceClass) {
        // Reads the context field directly, so start must already have run.
        return BMServiceUtil.getVersion(context.getServiceReference(serviceClass.getName()));
    }

    /**
     * Receives both additions and removals. The added flag tells them apart.
     */
    public interface IBmServiceListener<T> {
        /**
         * Called when the service is either added or removed w.r.t the
         * service listener.
         * @param service The service itself
         * @param added Set to true if service is added, false otherwise
         */
        public void serviceAddedOrRemoved(T service, boolean added);
    }

    /**
     * Called once all requested services are present, with each class mapped to its service.
     */
    public interface IMultiServiceListener {
        void servicesAdded(Map<Class<?>, ?> services);
    }
}

package com.privivio.sitaware.mobile.framework.application.platform;

import com.privivio.sitaware.framework.ServiceListener;
import com.privivio.sitaware.framework.ServiceReference;
import com.privivio.sitaware.framework.ServiceRegistration;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.framework.application.addon.AddonModule;
import com.privivio.sitaware.mobile.framework.application.addon.AddonModuleLoader;
import com.privivio.sitaware.mobile.framework.application.framework.ApplicationServiceRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class controls the initialization of the platform (modules, configurations, services) <p>
 * Use {@link #registerService} to register services and {@link #getService(Class)} to look them up.
 */
public class PlatformController {

    private static final Logger logger = LoggerFactory.getLogger(PlatformController.class);
    /**
     * Addons are loaded from the "addons" entry under HOME_ETC in persistence storage.
     */
    private static final PersistenceId ADDON_LOCATION =
            new PersistenceId(DataType.HOME_ETC, "addons", null);

    private final List<ServiceRegistration> registrations;

    private final ApplicationServiceRegistry serviceRegistry = new ApplicationServiceRegistry();
    private final PlatformConfiguration applicationConfiguration;
    private final ModuleBootstrapper modules;
    private final ExecutorService executorService;

    public PlatformController(PlatformConfiguration applicationConfiguration) {
        this.applicationConfiguration = applicationConfiguration;
        modules = new ModuleBootstrapper(serviceRegistry, applicationConfiguration);
        registrations = new ArrayList<>();
        // One thread runs submitted tasks one at a time in submission order, so a resume queued
        // after start runs only once application modules and addons have started.
        executorService = ExecutorServiceFactory.getExecutorService("", 1);
    }

    /**
     * Starts the platform and its modules. Core modules are started synchronous and
     * application modules and addons are started as tasks on a single threaded
     * ExecutorService in the order: application modules, addon modules.
     *
     * @throws PlatformException if a required system property is missing or any core module failed to start
     */
    public synchronized void start() throws PlatformException {
        // Fails before any module starts if a required system property is unset.
        PlatformEnvironment.assertSystemProperties();

        startCoreModules();
        // Core modules start on the caller's thread so a PlatformException reaches it; the rest
        // runs in the background and only logs failures.
        executorService.submit(() -> {
            startApplicationModules();
            startAddons();
        });
    }

    /**
     * Starts the platform and its modules - all modules are started synchronous.
     * Start up is in the following order: Core modules, application modules, addon modules.
     * <p>Note: This method can cause the application to freeze. Please use {@link #start()}</p>
     *
     * @throws PlatformException if a required system property is missing or any core module failed to start
     */
    public synchronized void startSync() throws PlatformException {
        PlatformEnvironment.assertSystemProperties();

        startCoreModules();
        startApplicationModules();
        startAddons();
    }

    private void startCoreModules() throws PlatformException {
        // Ensure that the application exits if core modules does not start
        // Timeout defaults to 60 seconds - but can be overridden with the system property
        // systematic.sitaware.startup.timeout
        long timeoutTimeInSeconds = Long.parseLong(System.getProperty("systematic.sitaware.startup.timeout", "60"));
        // Example: a timeout property of "120" ends the process with exit code 1 if core startup
        // takes over 120 seconds. A non-numeric value makes parseLong throw NumberFormatException.
        Future<?> timeout = ExecutorServiceFactory.getMainScheduledExecutorService().schedule(
                () -> {
                    logger.error("Core modules failed to start up within {} seconds. Exiting!", timeoutTimeInSeconds);
                    System.exit(1);
                },
                timeoutTimeInSeconds, TimeUnit.SECONDS);

        if (modules.startCoreModules()) {
            logger.debug("Core modules started.");
            timeout.cancel(false);
        } else {
            // The timer is not cancelled on this path, so after the exception the process still
            // exits once the timeout elapses.
            throw new PlatformException("One or more core modules failed to start!");
        }
    }

    private void startApplicationModules() {
        if (modules.startApplicationModules()) {
            logger.debug("Applications modules started.");
        } else {
            logger.warn("One or more application modules failed to start. Application will continue..");
        }
    }

    private void startAddons() {
        logger.debug("Loading addons");
        // Persistence storage must already be registered by a core or application module; without
        // it addons are skipped, not counted as failed.
        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
        if (persistenceStorage == null) {
            logger.warn("Unable to load addons persistence storage not ready!");
            return;
        }
        // Any failure loading or starting addons is logged and swallowed so the platform keeps
        // running.
        try {
            File addonFolder = persistenceStorage.getOrCreateFile(ADDON_LOCATION);
            AddonModuleLoader addonModuleLoader = applicationConfiguration.getAddonLoader();
            List<AddonModule> addons = addonModuleLoader.loadAddonModules(addonFolder);
            if (!modules.startAddons(addons)) {
                logger.warn("One or more addons failed to start. Application will continue..");
            }
            logger.debug("Addon modules started.");
        } catch (Exception e) {
            logger.error("Failed to start addons: " + e);
        }
    }

    /**
     * Stops the platform and iterates through all modules and calls
     * {@link com.privivio.sitaware.framework.ModuleLoader#onStopping} before calling
     * {@link com.privivio.sitaware.framework.ModuleLoader#onStop}.
     * It also unregisters all services registered through this controller.
     */
    public synchronized void stop() {
        // The first exception ends unregistration of the remaining services; modules are stopped
        // regardless.
        try {
            for (ServiceRegistration registration : registrations) {
                registration.unregister();
            }
        } catch (Exception ignored) {
        }
        modules.stop();
    }

    /**
     * Pauses all modules.
     */
    public synchronized void pause() {
        modules.pause();
    }

    /**
     * Resumes all modules asynchronously on the platform executor.
     */
    public synchronized void resume() {
        executorService.submit(modules::resume);
    }

    public <T, S extends T> void registerService(S value, Class<T> clazz) {
        // Kept so stop() can unregister every service registered through this controller.
        registrations.add(serviceRegistry.registerService(value, clazz));
    }

    public <T> void addServiceListener(ServiceListener<T> listener, Class<T> serviceType) {
        serviceRegistry.addServiceListener(listener, serviceType);
    }

    public <T> void removeServiceListener(ServiceListener<T> listener) {
        serviceRegistry.removeServiceListener(listener);
    }

    /**
     * Gets a service by its registered type.
     *
     * @param clazz the registered type of the service required
     * @return the first registered service of the given type or null if none is registered
     */
    public <T> T getService(Class<T> clazz) {
        // With several services of one type, the first in the registry's iteration order is
        // returned.
        Collection<ServiceReference<T>> references = serviceRegistry.getServiceReferences(clazz);
        if (references.isEmpty()) {
            return null;
        }
        return references.iterator().next().getService();
    }
}

/*
 * Starts the configuration module from the persistence storage and application framework services.
 * It builds the signed or the plain configuration service, depending on SignedMode, and registers
 * it. Then it builds the debug mode over internal storage, installs that mode in the static
 * DebugMode holder, and registers it together with a performance logging controller built on it.
 * If the configuration service fails its signature check, the application is asked to stop and
 * nothing is registered. onStop stops what onStart created, in the reverse order of creation.
 */
package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.SignedMode;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.configuration.internalapi.SignedConfigurationException;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module loader of the configuration service. Registers the {@link ConfigurationService} (the signed one when the
 * installation is signed), the {@link DebugMode} and the {@link PerformanceLoggingController}.
 */
public class ConfigurationServiceLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(ConfigurationServiceLoader.class);

    private ConfigurationServiceImpl configurationService;
    private DebugModeImpl debugMode;

    @Override
    protected Class<?>[] getRequiredServices() {
        // Every service that onStart fetches with getService is listed here;
        // PersistenceStorageInternal is used only by the debug mode.
        return new Class<?>[] {PersistenceStorage.class, PersistenceStorageInternal.class, ApplicationFrameworkService.class};
    }

    @Override
    protected void onStart() {
        PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
        try {
            configurationService = SignedMode.isSecure()
                    ? new SignedConfigurationServiceImpl(persistenceStorage)
                    : new ConfigurationServiceImpl(persistenceStorage);
        } catch (SignedConfigurationException e) {
            // A configuration that fails its signature check stops the application.
            logger.error("Error starting signed configuration service", e);
            // The framework gets exit code -1 and the exception message. The return leaves the
            // debug mode and the performance controller unbuilt and unregistered, and
            // configurationService unassigned.
            getService(ApplicationFrameworkService.class).stopApplication(-1, e.getMessage());
            return;
        }
        registerService(configurationService, ConfigurationService.class);

        debugMode = new DebugModeImpl(getService(PersistenceStorageInternal.class));
        // The static holder is set before the debug mode is registered, so the static facade
        // already has this instance once the service becomes visible.
        com.privivio.sitaware.framework.configuration.DebugMode.setInternalDebug(debugMode);
        registerService(debugMode, DebugMode.class);
        // The controller is handed the same debug mode instance directly instead of looking it up
        // in the registry.
        registerService(new PerformanceLoggingControllerImpl(debugMode), PerformanceLoggingController.class);
    }

    @Override
    protected void onStop() {
        // The null checks cover a start that returned early or never ran; the debug mode is
        // stopped before the configuration service.
        if (debugMode != null) {
            debugMode.stop();
        }
        if (configurationService != null) {
            configurationService.stop();
        }
    }
}

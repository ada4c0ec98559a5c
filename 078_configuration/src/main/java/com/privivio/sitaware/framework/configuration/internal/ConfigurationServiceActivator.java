/*
 * Builds and registers the ConfigurationService for the bundle, choosing the signed implementation
 * when SignedMode reports secure mode and the plain one otherwise, both backed by the
 * PersistenceStorage service. Once registration succeeds, DebugMode receives the internal storage
 * behind that same service. A SignedConfigurationException from either step is logged and stops
 * the whole application instead of being thrown from onStart.
 */
package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.DebugMode;
import com.privivio.sitaware.framework.configuration.SignedMode;
import com.privivio.sitaware.framework.configuration.internalapi.SignedConfigurationException;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.Arrays;
import java.util.Collection;

/**
 * Activates the configuration service.
 */
public class ConfigurationServiceActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // These are the only services onStart fetches with getService.
        return Arrays.asList(PersistenceStorage.class, ApplicationFrameworkService.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onStart() throws Exception {
        boolean signedConfigurationMode = SignedMode.isSecure();
        try {
            registerService(
                    ConfigurationService.class,
                    signedConfigurationMode ?
                            new SignedConfigurationServiceImpl(getService(PersistenceStorage.class)) :
                            new ConfigurationServiceImpl(getService(PersistenceStorage.class)));

            // The cast only works if the registered PersistenceStorage is a
            // PersistenceStorageImpl; any other type throws ClassCastException, which this catch
            // does not handle.
            DebugMode.setPersistenceStorage(((PersistenceStorageImpl) getService(PersistenceStorage.class)).getPersistenceStorageInternal());

        } catch (SignedConfigurationException e) {
            logger.error("Error starting signed configuration service", e);
            // Exit code -1 and the exception text go to the framework's stop call; other exception
            // types leave onStart through its throws clause.
            getService(ApplicationFrameworkService.class).stopApplication(-1, e.getMessage());
        }
    }

}

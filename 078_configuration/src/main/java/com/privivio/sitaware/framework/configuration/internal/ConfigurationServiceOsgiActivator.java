/*
 * Registers the configuration service as an OSGi module by handing the OsgiModuleActivator base a
 * new ConfigurationServiceLoader on every call to getActivatorInstance.
 */
package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.utility.registration.OsgiModuleActivator;

/**
 * The OSGi module activator for the configuration service.
 */
public class ConfigurationServiceOsgiActivator extends OsgiModuleActivator {

    /**
     * {@inheritDoc}
     */
    @Override
    protected ModuleLoader getActivatorInstance() {
        return new ConfigurationServiceLoader();
    }
}

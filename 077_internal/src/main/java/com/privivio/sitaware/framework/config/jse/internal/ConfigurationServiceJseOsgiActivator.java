/*
 * Hands the base activator a new configuration loader, whose onStart publishes debug mode and
 * performance logging controls as platform MBeans.
 */
package com.privivio.sitaware.framework.config.jse.internal;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.utility.registration.OsgiModuleActivator;

/**
 * OSGI activator for the Configuration service JSE module.
 */
public class ConfigurationServiceJseOsgiActivator extends OsgiModuleActivator {

    /**
     * {@inheritDoc}
     */
    @Override
    protected ModuleLoader getActivatorInstance() {
        // Repeat starts stay harmless because the loader unregisters any MBean already under the
        // same fixed name.
        return new ConfigurationServiceJseLoader();
    }
}

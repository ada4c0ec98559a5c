/*
 * Hands the activator base class a new SystemMetricLoggerModuleLoader each time one is requested;
 * that loader starts and stops the metric logger.
 */
package com.privivio.sitaware.framework.system.logger.internal;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.utility.registration.OsgiModuleActivator;

/**
 * Activator which starts the loader.
 */
public class SystemMetricLoggerActivator extends OsgiModuleActivator {
    
    @Override
    protected ModuleLoader getActivatorInstance() {
        return new SystemMetricLoggerModuleLoader();
    }
    
}

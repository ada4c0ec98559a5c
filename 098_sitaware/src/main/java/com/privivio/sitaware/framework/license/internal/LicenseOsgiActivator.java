package com.privivio.sitaware.framework.license.internal;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.utility.registration.OsgiModuleActivator;

/**
 * Runs the {@link LicenseModuleLoader} as an OSGi bundle.
 */
public class LicenseOsgiActivator extends OsgiModuleActivator {

    @Override
    protected ModuleLoader getActivatorInstance() {
        return new LicenseModuleLoader();
    }
}

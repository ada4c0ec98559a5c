/*
 * Plugs the module into OsgiModuleActivator by overriding getActivatorInstance; each call builds a
 * new loader.
 */
package com.privivio.sitaware.framework.win32.internal;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.utility.registration.OsgiModuleActivator;

/**
 * Activator for this module. Supplies the {@link Win32ServiceModuleLoader}.
 */
public class Activator extends OsgiModuleActivator {

    @Override
    protected ModuleLoader getActivatorInstance() {
        return new Win32ServiceModuleLoader();
    }

}

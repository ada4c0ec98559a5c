package com.privivio.sitaware.mobile.framework.application.platform;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.mobile.framework.application.addon.AddonModuleLoader;

import java.util.List;

/**
 * Interface to be used to list all the module that need to be loaded by the platform
 */
public interface PlatformConfiguration {

    /**
     * Returns the core system ModuleLoaders the platform requires.
     *
     * @return The core {@link ModuleLoader}s as a list
     */
    List<ModuleLoader> getSystemModules();

    /**
     * Returns the application {@link ModuleLoader}s
     * the platform requires.
     *
     * @return The application {@link ModuleLoader}s
     * as a list
     */
    List<ModuleLoader> getApplicationModules();

    /**
     * Called when activating addons. The returned AddonModuleLoader
     * will load addon modules on start of the platform.
     *
     * @return A loader that loads addon modules.
     */
    AddonModuleLoader getAddonLoader();
}

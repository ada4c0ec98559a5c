/*
 * Groups module loaders into four lists (core, application, internal addon and external addon) and
 * drives their lifecycle together. The core and application lists are filled from the
 * configuration at construction, while the addon lists stay empty until startAddons sorts addons
 * into them. Stop, pause and resume walk the addon lists first, then the application list, then
 * the core list. Every lifecycle method is synchronized on the bootstrapper, so the transitions
 * never interleave.
 */
package com.privivio.sitaware.mobile.framework.application.platform;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.mobile.framework.application.addon.AddonModule;
import com.privivio.sitaware.mobile.framework.application.addon.AddonServiceRegistry;

import java.util.List;

/**
 * Contains references to all three main types of modules (core module, app module, addon).
 */
final class ModuleBootstrapper {
    private final ModuleLoaderList appModuleLoaders;
    private final ModuleLoaderList coreModuleLoaders;
    private final ModuleLoaderList externalAddonModuleLoaders;
    private final ModuleLoaderList internalAddonModuleLoaders;

    ModuleBootstrapper(ServiceRegistry appRegistry, PlatformConfiguration applicationConfiguration) {
        coreModuleLoaders = new ModuleLoaderList(appRegistry);
        coreModuleLoaders.addAll(applicationConfiguration.getSystemModules());

        appModuleLoaders = new ModuleLoaderList(appRegistry);
        appModuleLoaders.addAll(applicationConfiguration.getApplicationModules());

        // Only external addons see the registry through an AddonServiceRegistry wrapper around
        // appRegistry. Internal addons, core and application modules all share appRegistry
        // directly.
        externalAddonModuleLoaders = new ModuleLoaderList(new AddonServiceRegistry(appRegistry));
        internalAddonModuleLoaders = new ModuleLoaderList(appRegistry);
    }

    synchronized boolean startCoreModules() {
        return coreModuleLoaders.startAll();
    }

    synchronized boolean startApplicationModules() {
        return appModuleLoaders.startAll();
    }

    /**
     * Each call appends to the addon lists without clearing them. A second call would therefore
     * add the loaders again and run onStart on those already present. Internal addons are started
     * before external ones.
     */
    synchronized boolean startAddons(List<AddonModule> addons) {
        for (AddonModule addon : addons) {
            if (addon.isInternal()) {
                internalAddonModuleLoaders.add(addon.getLoader());
            } else {
                externalAddonModuleLoaders.add(addon.getLoader());
            }
        }
        // The && short-circuits: if any internal addon fails to start, the external list is never
        // started and its loaders get no onStart.
        return (internalAddonModuleLoaders.startAll() && externalAddonModuleLoaders.startAll());
    }

    /**
     * Teardown runs in the order addons, application, core.
     */
    synchronized void stop() {
        internalAddonModuleLoaders.stopAll();
        externalAddonModuleLoaders.stopAll();
        appModuleLoaders.stopAll();
        coreModuleLoaders.stopAll();
    }

    synchronized void pause() {
        internalAddonModuleLoaders.pauseAll();
        externalAddonModuleLoaders.pauseAll();
        appModuleLoaders.pauseAll();
        coreModuleLoaders.pauseAll();
    }

    synchronized void resume() {
        internalAddonModuleLoaders.resumeAll();
        externalAddonModuleLoaders.resumeAll();
        appModuleLoaders.resumeAll();
        coreModuleLoaders.resumeAll();
    }
}

/*
 * Holds an ordered list of module loaders that share one ServiceRegistry, and calls a single
 * lifecycle hook on every loader in insertion order, passing that registry. Each call is wrapped
 * in its own try/catch, so a failing loader is logged and the remaining loaders still run. Only
 * startAll reports failure back to the caller. The copy-on-write list lets add, addAll and clear
 * run without the object lock while a lifecycle pass iterates.
 */
package com.privivio.sitaware.mobile.framework.application.platform;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.ServiceRegistry;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Class that has information about a circle of moduleLoaders. For example core moduleLoaders, application moduleLoaders. */
class ModuleLoaderList {
    /**
     * Each loop iterates a snapshot of this list. A loader added during a pass is not visited by
     * that pass, and no ConcurrentModificationException occurs.
     */
    private final List<ModuleLoader> moduleLoaders = new CopyOnWriteArrayList<>();
    private final ServiceRegistry serviceRegistry;
    private static final Logger logger = LoggerFactory.getLogger(ModuleLoaderList.class);

    public ModuleLoaderList(ServiceRegistry serviceRegistry) {
        this.serviceRegistry = serviceRegistry;
    }

    void add(ModuleLoader loader) {
        moduleLoaders.add(loader);
    }

    void addAll(Collection<? extends ModuleLoader> loaders) {
        moduleLoaders.addAll(loaders);
    }

    void clear() {
        moduleLoaders.clear();
    }

    /**
     * Returns true only if every onStart returned normally, so an empty list yields true. It
     * catches Throwable, including Errors, while the other passes catch only Exception.
     */
    synchronized boolean startAll() {
        boolean success = true;

        for (ModuleLoader loader : moduleLoaders) {
            try {
                logger.debug("Starting module {}", loader);
                loader.onStart(serviceRegistry);
                logger.debug("Started module {}", loader);
            } catch (Throwable e) {
                logger.error("ModuleLoader failed to start: " + e.getMessage(), e);
                success = false;
            }
        }
        return success;
    }

    /**
     * Uses two passes, so every loader receives onStopping before any loader receives onStop. A
     * loader whose onStopping throws still gets its onStop call.
     */
    synchronized void stopAll() {
        for (ModuleLoader loader : moduleLoaders) {
            try {
                loader.onStopping(serviceRegistry);
                logger.debug("Stopped module {}", loader);
            } catch (Exception e) {
                logger.error("ModuleLoader failed to initiate stop : " + e.getMessage(), e);
            }
        }

        for (ModuleLoader loader : moduleLoaders) {
            try {
                loader.onStop(serviceRegistry);
            } catch (Exception e) {
                logger.error("ModuleLoader failed to stop completely : " + e.getMessage(), e);
            }
        }
    }

    /**
     * Failures are only logged, and the caller cannot tell whether any loader failed to pause.
     */
    synchronized void pauseAll() {
        for (ModuleLoader loader : moduleLoaders) {
            try {
                loader.onPause(serviceRegistry);
            } catch (Exception e) {
                logger.error("ModuleLoader failed to pause : " + e.getMessage(), e);
            }
        }
    }

    synchronized void resumeAll() {
        for (ModuleLoader loader : moduleLoaders) {
            try {
                loader.onResume(serviceRegistry);
            } catch (Exception e) {
                logger.error("ModuleLoader failed to resume : " + e.getMessage(), e);
            }
        }
    }

}

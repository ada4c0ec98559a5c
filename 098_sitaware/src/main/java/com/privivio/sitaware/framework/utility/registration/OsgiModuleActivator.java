package com.privivio.sitaware.framework.utility.registration;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.ServiceRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Abstract Activator class with functionality to startup and shutdown a module.
 * This activator will register services using ServiceRegistry. This enables the
 * activator to start and stop module as needed.
 */
public abstract class OsgiModuleActivator extends SitawareBundleActivator {

    @Override
    protected final Collection<Class<?>> getRequiredServices() {
        // ServiceRegistry is the only required service, so onStart is reached only once it is
        // available. The list is a fresh mutable copy on each call.
        return new ArrayList<Class<?>>(Collections.singletonList(ServiceRegistry.class));
    }

    @Override
    protected final void onStart() throws Exception {
        // Called from the base start logic after ServiceRegistry has been found by the
        // required-service listener.
        getActivatorInstance().onStart(getService(ServiceRegistry.class));
    }

    /**
     * Allow module to start / stop
     * @return The ModuleLoader for the implementing module
     */
    protected abstract ModuleLoader getActivatorInstance();

}

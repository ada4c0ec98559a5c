/*
 * Bundle activator that, on start, creates a BundleServiceRegistry on this bundle's context and
 * publishes it as ServiceRegistry, then publishes an ApplicationFrameworkServiceImpl built on the
 * same context as ApplicationFrameworkService.
 */
package com.privivio.sitaware.framework.internal;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.internal.application.ApplicationFrameworkServiceImpl;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.Collection;
import java.util.Collections;

/**
 * The bundle responsible for registering the ServiceRegistry and the ApplicationFrameworkService in the OSGi
 * environment.
 */
public class FrameworkServiceActivator extends SitawareBundleActivator {
    /**
     * Returns an empty list, so no service types are declared as required.
     */
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.emptyList();
    }

    @Override
    protected void onStart() throws Exception {

        // The registry is bound to this bundle's context, so lookups and registrations made
        // through it act for this bundle.
        ServiceRegistry serviceRegistry = new BundleServiceRegistry(getContext());

        registerService(ServiceRegistry.class, serviceRegistry);
        registerService(ApplicationFrameworkService.class, new ApplicationFrameworkServiceImpl(getContext()));
    }
}

/*
 * Base class for trackers that follow the OSGi HttpService, leaving the reaction to that service
 * to subclasses.
 */
package com.privivio.sitaware.framework.utility.registration;

import org.osgi.framework.BundleContext;
import org.osgi.service.http.HttpService;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Service tracker for the {@link HttpService}.
 */
@Deprecated
public abstract class AbstractHttpServiceTracker extends ServiceTracker {

    public AbstractHttpServiceTracker(BundleContext context) {
        // A null customizer makes the tracker call its own addingService and removedService
        // methods, which subclasses can override.
        super(context, HttpService.class.getName(), null);
    }
}

/*
 * Starts the file transfer bundle. It declares persistence storage as its required service,
 * fetches it in onStart, and then waits for an HTTP service. Each time an HttpService is tracked,
 * it registers a REST file transfer resource backed by that storage.
 */
package com.privivio.sitaware.tactical.comms.service.filetransfer.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.filetransfer.internal.a.FileTransferResourceImpl;

import java.util.Collection;
import java.util.Collections;

import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;
import org.osgi.util.tracker.ServiceTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator for file transfer service.
 */
public class Activator extends SitawareBundleActivator {
    private static final Logger LOG = LoggerFactory.getLogger(Activator.class);
    private final Registrations registrations = new Registrations();

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Persistence storage is the only dependency declared here, and onStart reads it through
        // getService.
        return Collections.singletonList(PersistenceStorageInternal.class);
    }

    protected void onStart() {
        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
        // Registration is deferred until an HttpService appears, so a second HttpService would
        // register another resource instance.
        registerServiceTracker(new ServiceTracker(getContext(), HttpService.class.getName(), null) {
            @Override
            public Object addingService(ServiceReference reference) {
                registerAsRestService(FileTransferResource.class ,new FileTransferResourceImpl(persistenceStorage), null);
                // Returning the superclass result keeps the reference tracked.
                return super.addingService(reference);
            }
        });
    }
}

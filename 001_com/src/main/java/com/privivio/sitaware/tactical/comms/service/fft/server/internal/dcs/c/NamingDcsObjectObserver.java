/*
 * Passes each created or updated NamingDcsObject to the synchronization service's
 * handleNamingDcsObject. Created and updated sets go through identical loops, and expired objects
 * are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;

import java.util.Set;

/**
 * Observer for NamingDcsObjects.
 */
class NamingDcsObjectObserver implements DcsObserver<Set<NamingDcsObject>> {

    final NamingDcsSynchronizationService service;

    NamingDcsObjectObserver(NamingDcsSynchronizationService service) {
        this.service = service;
    }

    /**
     * Notifies the observer.
     *
     * @param objects objects to process
     */
    @Override
    public void notifyObjectsCreated(Set<NamingDcsObject> objects) {
        // The flag is read once before the loop. When it is true, only the first object in the
        // set's iteration order is handled and the rest are skipped for this notification.
        boolean bit = NamingDcsSynchronizationService.breakAfterFirst;
        for (NamingDcsObject object : objects) {
            service.handleNamingDcsObject(object);
            if (bit) {
                break;
            }
        }
    }

    /**
     * Notifies the observer.
     *
     * @param objects objects to process
     */
    @Override
    public void notifyObjectsUpdated(Set<NamingDcsObject> objects) {
        // Same rule as for created objects, so an update and a creation reach the service the same
        // way.
        boolean bit = NamingDcsSynchronizationService.breakAfterFirst;
        for (NamingDcsObject object : objects) {
            service.handleNamingDcsObject(object);
            if (bit) {
                break;
            }
        }
    }

    @Override
    public void notifyObjectsExpired(Set<NamingDcsObject> objects) {
        // No action needed.
    }
}

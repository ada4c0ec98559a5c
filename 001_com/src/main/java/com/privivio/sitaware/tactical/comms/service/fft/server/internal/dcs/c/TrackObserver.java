/*
 * Hands each created or updated track payload to the synchronization service's handleTrackPayload.
 * A creation is treated as an update, and expiry is ignored.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.Set;

/**
 * Class that is a DCS observer for TrackPayload.
 */
class TrackObserver extends NamingDcsObserver<TrackPayload> {
    final NamingDcsSynchronizationService service;

     TrackObserver(NamingDcsSynchronizationService service, Class<TrackPayload> persistableObjectClass) {
        super(persistableObjectClass);
        this.service = service;
    }

    @Override
    public void notifyObjectsCreated(Set<TrackPayload> objects) {
        notifyObjectsUpdated(objects);
    }

    @Override
    public void notifyObjectsUpdated(Set<TrackPayload> objects) {
        // breakAfterFirst is sampled once per notification. When it is true, the loop stops after
        // the first payload the set yields, so later payloads in the same set are not handled.
        boolean bit = NamingDcsSynchronizationService.breakAfterFirst;
        for (TrackPayload payload : objects) {
            service.handleTrackPayload(payload);
            if (bit) {
                break;
            }
        }
    }

    @Override
    public void notifyObjectsExpired(Set<TrackPayload> objects) {

    }
}

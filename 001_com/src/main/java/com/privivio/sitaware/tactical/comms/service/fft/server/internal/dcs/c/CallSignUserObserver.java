/*
 * Forwards created and updated call-sign user payloads to the synchronization service one at a
 * time. A creation is handled exactly as an update, and expiry is ignored. The service's
 * handleCallSignUserPayload does the work for each payload.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.Set;

/**
 * Class that is a DCS observer for CallSignUserPayload.
 */
class CallSignUserObserver extends NamingDcsObserver<CallSignUserPayload> {
    final NamingDcsSynchronizationService service;

     CallSignUserObserver(NamingDcsSynchronizationService service, Class<CallSignUserPayload> persistableObjectClass) {
        super(persistableObjectClass);
        this.service = service;
    }

    @Override
    public void notifyObjectsCreated(Set<CallSignUserPayload> objects) {
        notifyObjectsUpdated(objects);
    }

    @Override
    public void notifyObjectsUpdated(Set<CallSignUserPayload> objects) {
        // The flag is read once on entry, so a change to it while payloads are being handled does
        // not affect this loop. When it is true, only the first payload the set iterates to is
        // handled.
        boolean bit = NamingDcsSynchronizationService.breakAfterFirst;
        for (CallSignUserPayload payload : objects) {
            service.handleCallSignUserPayload(payload);
            if (bit) {
                break;
            }
        }
    }

    @Override
    public void notifyObjectsExpired(Set<CallSignUserPayload> objects) {
    }
}

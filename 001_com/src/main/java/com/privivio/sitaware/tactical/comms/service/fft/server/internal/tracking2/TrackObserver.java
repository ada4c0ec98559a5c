/*
 * Relays naming-DCS creation, update and expiration callbacks for track payloads to the matching
 * TrackNotifier method, passing each set through unchanged, with expirations going to
 * notifyTracksDeleted. No filtering, conversion or exception handling happens here.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.Set;

/**
 * Forwards track payload changes to the {@link TrackNotifier}.
 */
class TrackObserver extends NamingDcsObserver<TrackPayload> {

    final TrackNotifier notifier;

    TrackObserver(TrackNotifier notifier, Class<TrackPayload> payloadType) {
        super(payloadType);
        this.notifier = notifier;
    }

    @Override
    public void notifyObjectsCreated(final Set<TrackPayload> createdObjects) {
        notifier.notifyTracksCreated(createdObjects);
    }

    @Override
    public void notifyObjectsUpdated(final Set<TrackPayload> changedObjects) {
        notifier.notifyTracksUpdated(changedObjects);
    }

    @Override
    public void notifyObjectsExpired(final Set<TrackPayload> expiredObjects) {
        notifier.notifyTracksDeleted(expiredObjects);
    }

}

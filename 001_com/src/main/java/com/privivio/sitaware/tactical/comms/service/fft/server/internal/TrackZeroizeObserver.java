package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * NamingDcsObserver which receives notifications on tracks to verify them for potential zeroization.
 *
 * If data should be zeroized, it is marked as deleted with the zeroize time as its version.
 */
class TrackZeroizeObserver extends NamingDcsObserver<TrackPayload> {
    /**
     * Package-private so the observer can reach the provider's naming DCS service and zeroize
     * logic.
     */
    final FftZeroizableDataProvider provider;

    TrackZeroizeObserver(final FftZeroizableDataProvider provider, final Class payloadClass) {
        super(payloadClass);
        this.provider = provider;
    }

    @Override
    public void notifyObjectsExpired(final Set<TrackPayload> expiredObjects) {
        // We can safely ignore new changesets for which the changes have expired.
        // If the data does not need to be zeroized, then the values are no longer valid anyhow.
    }

    @Override
    public void notifyObjectsCreated(final Set<TrackPayload> createdObjects) {
        // Collects every track to be zeroized in this notification, so that a single
        // setPayloadObjects call sends them all.
        final Collection zerozeTrackChanges = new ArrayList();
        createdObjects.forEach(trackPayload -> addPayloadForMissions(zerozeTrackChanges, trackPayload));

        // Only set the zeroized payloads if there are any
        if (!zerozeTrackChanges.isEmpty()) {
            provider.namingDcsService.setPayloadObjects(zerozeTrackChanges);
        }
    }

    @Override
    public void notifyObjectsUpdated(final Set<TrackPayload> changedObjects) {
        // Handled exactly the same way as a created payload
        notifyObjectsCreated(changedObjects);
    }

    private void addPayloadForMissions(final Collection zeroizeTrackChanges, final TrackPayload payload) {
        // A track is checked once for each of its position missions. After the first match it is
        // marked deleted, so later missions skip it and it is added at most once.
        payload.getPositionMissions().forEach(mission -> addPayloadForMission(zeroizeTrackChanges, payload, mission));
    }

    private void addPayloadForMission(final Collection zeroizeTrackChanges, final TrackPayload payload,
                                      final MissionId mission) {
        // Missions that have never been zeroized have no entry and are skipped.
        final Long lastZeroized = provider.getLastZeroized().get(mission);
        // If we have zeroized for the mission, then consider if we should be zeroized
        if (lastZeroized != null) {
            provider.zeroizeTrackSet(zeroizeTrackChanges, Collections.singleton(payload), lastZeroized, mission);
        }
    }
}

package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Assigns track ids to external ids on this STC. An external id keeps its track id until the id is released or
 * merged into another external id's track.
 */
public class FftTrackLookup implements TrackIdAssigner {

    private final TrackService trackService;
    private final Map<ExternalId, UUID> trackIdByExternalId = new HashMap<>();
    private final Set<UUID> locallyAssigned = new HashSet<>();

    public FftTrackLookup(TrackService trackService) {
        this.trackService = trackService;
    }

    @Override
    public synchronized UUID findTrackId(ExternalId externalId) {
        return trackIdByExternalId.get(externalId);
    }

    /**
     * The track id of the first of the ids that has one, else a new one for the first id; all the ids then share it.
     */
    @Override
    public synchronized UUID findTrackIdForIds(Set<ExternalId> externalIds) {
        UUID trackId = null;
        for (ExternalId externalId : externalIds) {
            trackId = trackIdByExternalId.get(externalId);
            if (trackId != null) {
                break;
            }
        }
        if (trackId == null) {
            trackId = newTrackId();
        }
        for (ExternalId externalId : externalIds) {
            trackIdByExternalId.put(externalId, trackId);
        }
        return trackId;
    }

    /**
     * An external id that already has a track id keeps it.
     */
    @Override
    public synchronized UUID createTrackId(ExternalId externalId) {
        return trackIdByExternalId.computeIfAbsent(externalId, id -> newTrackId());
    }

    private UUID newTrackId() {
        UUID trackId = UUID.randomUUID();
        locallyAssigned.add(trackId);
        return trackId;
    }

    @Override
    public synchronized void releaseTrackId(UUID id) {
        trackIdByExternalId.values().removeIf(id::equals);
        locallyAssigned.remove(id);
    }

    /**
     * The external ids assigned to the track here, and those the track itself carries.
     */
    @Override
    public Set<ExternalId> getExternalIds(UUID id) {
        Set<ExternalId> externalIds = new HashSet<>();
        synchronized (this) {
            for (Map.Entry<ExternalId, UUID> entry : trackIdByExternalId.entrySet()) {
                if (entry.getValue().equals(id)) {
                    externalIds.add(entry.getKey());
                }
            }
        }
        Track track = trackService.getTrack(id);
        if (track != null) {
            externalIds.addAll(track.getExternalTrackIds());
        }
        return externalIds;
    }

    /**
     * The second external id, and every id sharing its track id, move to the first id's track.
     */
    @Override
    public synchronized UUID mergeTrackIds(ExternalId externalId1, ExternalId externalId2) {
        UUID trackId = createTrackId(externalId1);
        UUID mergedId = trackIdByExternalId.put(externalId2, trackId);
        if (mergedId != null && !mergedId.equals(trackId)) {
            trackIdByExternalId.replaceAll((externalId, assigned) -> assigned.equals(mergedId) ? trackId : assigned);
        }
        return trackId;
    }

    @Override
    public synchronized boolean isAssignedLocally(UUID uuid) {
        return locallyAssigned.contains(uuid);
    }
}

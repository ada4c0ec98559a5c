package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.DcsRegistryObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadAccessor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.PositionAndTrack;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to expiring mission position objects and tracks the currently expired positions. Reverts a position to
 * non-expired when a newer position time is set for it.
 * A position is not marked as expired if:
 *     - The track of the position is expirable
 *     - The expiring missions are not all position missions of the track
 *     - There is a newer position in any of the other missions of the track
 *     - The existing expired position is not older than the expiring one
 */
public class ExpiredPositionTracker {

    /**
     * Copy-on-write list, so a handler added during a notification pass does not disturb the loop.
     * Each pass iterates a snapshot.
     */
    private final List<PositionChangeHandler> listeners = new CopyOnWriteArrayList<>();

    // Ids of the tracks that are not expirable
    final Set<UUID> validTrackIds = new HashSet<>();
    // Ids of the tracks that currently have an expired position
    final Set<UUID> expiredTrackIds = new HashSet<>();

    private final NamingDcsService namingService;
    private final FftDcsRegistry fftDcsManager;
    private final IdMapper idMapper;

    public ExpiredPositionTracker(FftDcsRegistry fftDcsManager, IdMapper idMapper) {
        this.namingService = fftDcsManager.getNamingService();
        this.fftDcsManager = fftDcsManager;
        this.idMapper = idMapper;

        // The naming observer is what keeps validTrackIds and expiredTrackIds in step with stored
        // track payloads.
        namingService.addObserver(createTrackObserver(), true);

        // Attach a listener that adds an observer to mission changes
        fftDcsManager.addObserver(createDcsListener());
        // and attach to the currently active
        subscribeMissionDcs(fftDcsManager);
    }

    /**
     * The cast assumes every mission position DCS has a ByteNetworkServiceId. Any other id type
     * throws ClassCastException.
     */
    private void subscribeMissionDcs(FftDcsRegistry fftDcsManager) {
        for (Dcs<FftDcsObject, Long> dcs : fftDcsManager.getAllDcs()) {
            MissionId missionId = MissionDcsIds.getMissionIdFromNsId(
                    ((ByteNetworkServiceId) dcs.getNetworkServiceId()).getValue());
            dcs.addObserver(createMissionObserver(missionId), false);
        }
    }

    /**
     * Clears the expired positions of the given tracks, using the position report times adjusted for precision.
     */
    public void adjustPositionTimes(List<PositionAndTrack> positions, DataManipulation dataManipulation) {
        for (PositionAndTrack positionAndTrack : positions) {
            updateExpiredPositionTime(positionAndTrack.getTrack().getTrackId(),
                    dataManipulation.adjustPrecisionOnTime(positionAndTrack.getPosition().getPositionReportTime()));
        }
    }

    public boolean isValidTrack(UUID trackId) {
        return validTrackIds.contains(trackId);
    }

    /**
     * Marks a position as up-to-date, making it not expired.
     * @param trackId trackId of the position to update
     * @param positionReportTime the time of the latest update. This time is used to bump the version past.
     */
    public void updateExpiredPositionTime(UUID trackId, long positionReportTime) {
        // Only non-expirable tracks are handled. Any other id returns without reading the naming
        // service.
        if (!validTrackIds.contains(trackId)) return;

        TrackPayload payload = namingService.getObjectById(TrackPayload.class, trackId);

        if (payload.getExpiredPosition() == null) {
            return; // position not expired, no need to change
        }

        // The version must move past the report time before the payload is stored, or the cleared
        // payload would not be newer than that position.
        PayloadAccessor.bumpVersionPast(payload, positionReportTime);
        payload.setExpiredPosition(null);

        // expiredTrackIds is not changed here. updateExpiredTrack drops the id and notifies
        // removal when it sees a payload without an expired position.
        namingService.setPayloadObject(payload);
    }

    /**
     * Registers a handler which is notified if any of the expired positions are updated or removed.
     *
     * @param handler to notify.
     */
    public void addListener(PositionChangeHandler handler) {
        listeners.add(handler);
        // The handler is added before the replay, so it gets every current expired position and
        // then later changes. An expiry in between may reach it twice.
        notifyExistingExpired(handler);
    }

    private void notifyExistingExpired(PositionChangeHandler handler) {
        for (UUID expiredTrackId : expiredTrackIds) {
            TrackPayload payload = fftDcsManager.getNamingService().getObjectById(
                    TrackPayload.class, expiredTrackId);

            // Can happen if a object is deleted after the loop started.
            if (payload != null && payload.getExpiredPosition() != null) {
                ExpiredPosition position = payload.getExpiredPosition();
                handler.onPositionUpdated(expiredTrackId, payload.getVolatileId(),
                        payload.getPositionMissions(), position);
            }
        }
    }

    /**
     * Update an expired position.
     *
     * @param position the new position.
     * @param missions the missions the expired update applied to.
     * @return true if the payload has been marked as expired.
     */
    public boolean tryExpirePosition(FftDcsObject position, Collection<MissionId> missions) {
        // find the corresponding v2 track
        UUID trackId = idMapper.tryMapToTrackId(position.getId());
        // These checks run in order, and any failure returns false without changing state. Only
        // mapped, non-expirable, existing tracks can be expired.
        if (trackId == null) return false;

        if (!validTrackIds.contains(trackId)) return false;

        TrackPayload payload = namingService.getObjectById(TrackPayload.class, trackId);
        if (payload == null) return false;

        // Expirable tracks are not marked as expired.
        if (payload.isExpirable()) return false;

        // All the expiring missions must be position missions of the track
        if (!payload.getPositionMissions().containsAll(missions)) return false;

        // Another position mission of the track may hold a newer position.
        if (payload.getPositionMissions().size() > 1 &&
                hasNewerPosition(position.getId(), position.getVersion(),
                        payload.getPositionMissions(), missions)) {
            return false;
        }

        // The expired position is already current
        if (payload.getExpiredPosition() != null &&
                payload.getExpiredPosition().getTimeOfPosition() >= position.getVersion()) {
            return false;
        }

        // The payload version is raised by 1000, for example 5000 to 6000, so the stored payload
        // is newer than the one it replaces.
        payload.setVersion(payload.getVersion() + 1000L);
        // The DCS object version is stored as the time of position. It is the value compared with
        // the existing expired position above.
        ExpiredPosition expiredPosition = new ExpiredPosition(position.getVersion(), position.getLatitude(), position.getLongitude());
        payload.setExpiredPosition(expiredPosition);

        namingService.setPayloadObject(payload);

        // The id is recorded before notifying. When updateExpiredTrack later sees this payload,
        // add returns false and listeners are not notified again.
        expiredTrackIds.add(trackId);
        notifyExpired(payload, expiredPosition);
        return true;
    }

    private void notifyExpired(TrackPayload payload, ExpiredPosition position) {
        for (PositionChangeHandler handler : listeners) {
            handler.onPositionUpdated(payload.getId(),
                    payload.getVolatileId(),
                    payload.getPositionMissions(),
                    position);
        }
    }
    void notifyExpiredCleared(TrackPayload payload) {
        for (PositionChangeHandler handler : listeners) {
            handler.onPositionRemoved(payload.getId(),
                    payload.getVolatileId(),
                    payload.getPositionMissions(), payload.isExpirable());
        }
    }

    /**
     * Only position missions outside the expiring set are checked. A mission whose DCS lacks the
     * object does not count as newer. Equal versions are not newer.
     */
    private boolean hasNewerPosition(long objectId, long version, Collection<MissionId> positionMissions, Collection<MissionId> expiringMissions) {
        for (MissionId missionId : positionMissions) {
            if (!expiringMissions.contains(missionId)) {
                Dcs<FftDcsObject, Long> posDcs = fftDcsManager.getMissionPosDcs(missionId);
                FftDcsObject fftPosition = posDcs != null ? posDcs.getObjectById(objectId) : null;
                if(fftPosition != null && fftPosition.getVersion() > version) {
                    return true;
                }
            }
        }
        return false;
    }

    private NamingDcsObserver<TrackPayload> createTrackObserver() {
        return new TrackPayloadObserver(this, TrackPayload.class);
    }
    /**
     * Keeps validTrackIds equal to the set of non-expirable tracks. A track that becomes expirable
     * is removed.
     */
    void updateValidTrack(TrackPayload objectPayload) {
        if (!objectPayload.isExpirable()) {
            validTrackIds.add(objectPayload.getId());
        } else {
            validTrackIds.remove(objectPayload.getId());
        }
    }
    /**
     * Notifies only on a transition. add is true only for a newly expired id, and remove is true
     * only for an id that was expired.
     */
    final void updateExpiredTrack(TrackPayload objectPayload ) {
        if (objectPayload.getExpiredPosition() != null) {
            if (expiredTrackIds.add(objectPayload.getId())) {
                notifyExpired(objectPayload, objectPayload.getExpiredPosition());
            }
        } else if (expiredTrackIds.remove(objectPayload.getId())) {
            notifyExpiredCleared(objectPayload);
        }
    }

    /**
     * When mission position DCSs are added, an observer for expired positions is added to them.
     */
    private DcsRegistryObserver createDcsListener() {
        return new MissionDcsListener(this);
    }

    /**
     * When mission position objects expire, an expired position can be recorded
     */
    DcsObserver<Set<FftDcsObject>> createMissionObserver(MissionId missionId) {
        return new ExpiredObjectObserver(this, missionId);
    }
}

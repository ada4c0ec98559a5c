/*
 * Keeps the latest position of each track, together with a token-ordered log of position updates
 * and removals, and merges these into track change sets handed to callers. A single AtomicLong
 * issues increasing tokens and also serves as the lock for all maps. onPositionUpdated and
 * onPositionRemoved record only the newest event of each track: any earlier token for that track
 * is dropped from both logs first. changesSince returns the events at or after a given token,
 * merged into the caller's change set, and hands out a fresh token through InternalChangeToken.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.InternalChangeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackPositionStore implements PositionChangeHandler {

    private static final Logger logger = LoggerFactory.getLogger(TrackPositionStore.class);

    /**
     * Token source and monitor for every map below. Because it starts at 0 and is read with
     * incrementAndGet, the first token issued is 1.
     */
    private final AtomicLong tokenCounter = new AtomicLong();

    /**
     * Latest position per track UUID; the entry is removed when onPositionRemoved is called.
     */
    private final Map<UUID, ExpiredPosition> positions = new HashMap<>();
    /**
     * Maps a token to the track whose latest update received it. The TreeMap lets tailMap select
     * every event since a token, and positionTokenByTrack is the reverse index forgetTrack uses to
     * find the old token.
     */
    private final TreeMap<Long, UUID> positionTokens = new TreeMap<>();
    private final Map<UUID, Long> positionTokenByTrack = new HashMap<>();

    /**
     * Same pair of indexes as for updates, but for removals.
     */
    private final TreeMap<Long, UUID> removalTokens = new TreeMap<>();
    private final Map<UUID, Long> removalTokenByTrack = new HashMap<>();

    private final FftDcsRegistry dcsManager;

    public TrackPositionStore(FftDcsRegistry fftDcsManager) {
        dcsManager = fftDcsManager;
    }

    public com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition getPosition(UUID trackId) {
        ExpiredPosition expiredPosition;
        // Reads are taken under the same monitor as the writers because the maps are plain
        // HashMaps. The TrackPosition is then built outside the lock.
        synchronized (tokenCounter) {
            expiredPosition = positions.get(trackId);
        }
        return expiredPosition == null ? null
                : new com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition(trackId, expiredPosition.getTimeOfPosition(), expiredPosition.getLatitude(), expiredPosition.getLongitude());
    }

    /**
     * tailMap includes the given token, but each query consumes a token of its own, so no event
     * ever holds it. Example: updates for A and B get tokens 1 and 2, and a query returns token 3.
     * A's next update gets 4 and drops token 1, so a query with 3 returns only A and hands out 5.
     */
    public MissionChangeSet<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition, UUID> changesSince(
            MissionChangeSet<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition, UUID> trackChanges,
            long expiredPositionTokenRaw,
            InternalChangeToken newToken) {
        synchronized (tokenCounter) {
            Set<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition> updated = updatedPositionsSince(expiredPositionTokenRaw);
            // Deleted ids from the incoming change set are kept only when no position is stored
            // for them, and removed ids only when no mission DCS still holds the track.
            List<UUID> deleted = deletedTrackIds(trackChanges);
            List<UUID> removed = removedTrackIdsSince(expiredPositionTokenRaw);
            // The new token is issued inside the lock, so any event recorded after this call
            // receives a higher token and is picked up by the next query.
            newToken.setExpiredPosToken(tokenCounter.incrementAndGet());
            return mergeChangeSet(trackChanges, updated, deleted, removed, newToken);
        }

    }

    @Override
    public void onPositionUpdated(UUID sapNumber, long volatileId, Collection<MissionId> trackMissions, ExpiredPosition expiredPosition) {
        synchronized (tokenCounter) {
            positions.put(sapNumber, expiredPosition);
            // Drops the track's older update or removal token, so each track appears at most once
            // across both logs.
            forgetTrack(sapNumber);
            positionTokens.put(tokenCounter.incrementAndGet(), sapNumber);
            // Inside the lock, get() returns the token just issued, because every increment
            // happens under this same monitor.
            positionTokenByTrack.put(sapNumber, tokenCounter.get());
        }
    }

    @Override
    public void onPositionRemoved(UUID sapNumber, long volatileId, Collection<MissionId> missionIds, boolean positionExpired) {
        synchronized (tokenCounter) {
            positions.remove(sapNumber);
            forgetTrack(sapNumber);
            removalTokens.put(tokenCounter.incrementAndGet(), sapNumber);
            removalTokenByTrack.put(sapNumber, tokenCounter.get());
        }
    }


    /**
     * Collects removals with a token at or after the given one, skipping tracks that still have a
     * position in some mission DCS.
     */
    private List<UUID> removedTrackIdsSince(long expPosToken) {
        List<UUID> result = new ArrayList<>();
        for (UUID volatileId : removalTokens.tailMap(expPosToken).values()) {
            if (!hasActivePosition(volatileId)) {
                result.add(volatileId);
            }
        }
        return result;
    }

    /**
     * The UUID is looked up as a TrackPayload in the naming service, and each of its position
     * missions is then checked for an object under the payload's own volatile id. Returns false
     * for a null id, a missing payload, or when no mission DCS holds the object.
     */
    private boolean hasActivePosition(UUID volatileId) {
        if (volatileId == null) {
            return false;
        }

        TrackPayload payload = dcsManager.getNamingService().getObjectById(TrackPayload.class, volatileId);
        if (payload != null) {
            for (MissionId missionId : payload.getPositionMissions()) {
                Dcs<FftDcsObject, Long> missionPosDcs = dcsManager.getMissionPosDcs(missionId);
                if (missionPosDcs != null && missionPosDcs.getObjectById(payload.getVolatileId()) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Filters the incoming deleted ids, dropping any track that still has a stored position.
     */
    private List<UUID> deletedTrackIds(MissionChangeSet<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition, UUID> changeSetWithExpired) {
        List<UUID> result = new ArrayList<>();
        for (UUID volatileId : changeSetWithExpired.getDeleted()) {
            if (!positions.containsKey(volatileId)) {
                result.add(volatileId);
            }
        }
        return result;
    }

    /**
     * A logged token whose track has no stored position is reported as an error and skipped, not
     * returned.
     */
    private Set<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition> updatedPositionsSince(long expPosToken) {
        Set<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition> result = new HashSet<>();
        for (UUID trackId : positionTokens.tailMap(expPosToken).values()) {
            ExpiredPosition expiredPos = positions.get(trackId);
            if (expiredPos == null) {
                logger.error("expiredPosition null, even though it was linked in changeExpiredPositions");
            } else {
                com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition position = new com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition(
                        trackId,
                        expiredPos.getTimeOfPosition(),
                        expiredPos.getLatitude(),
                        expiredPos.getLongitude());
                result.add(position);
            }
        }
        return result;
    }

    /**
     * Removes both the update and the removal entry of a track from the token logs and their
     * reverse indexes; a track with no entries is left untouched.
     */
    private void forgetTrack(UUID volatileId) {
        Long oldToken = positionTokenByTrack.remove(volatileId);
        if (oldToken != null) {
            positionTokens.remove(oldToken);
        }

        Long oldRemovalToken = removalTokenByTrack.remove(volatileId);
        if (oldRemovalToken != null) {
            removalTokens.remove(oldRemovalToken);
        }
    }

    /**
     * The incoming lists are reused when there is nothing to add; otherwise new lists hold the
     * track changes first, followed by the position entries. The created list, hasMoreData and the
     * mission id are carried over, while the token is replaced by newToken.toToken(). The deleted
     * list is always the filtered one, never the raw incoming list.
     */
    private MissionChangeSet<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition, UUID> mergeChangeSet(
            MissionChangeSet<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition, UUID> trackChanges,
            Set<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition> updatedPositions,
            List<UUID> deleted,
            List<UUID> removed,
            InternalChangeToken token) {

        List<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition> updated;
        if (updatedPositions.isEmpty()) {
            updated = trackChanges.getUpdated();
        } else {
            updated = new ArrayList<>();
            updated.addAll(trackChanges.getUpdated());
            updated.addAll(updatedPositions);
        }
        List<UUID> deletedList;
        if (removed.isEmpty()) {
            deletedList = deleted;
        } else {
            deletedList = new ArrayList<>();
            deletedList.addAll(deleted);
            deletedList.addAll(removed);
        }

        return new MissionChangeSet<>(
                token.toToken(),
                trackChanges.getCreated(),
                updated,
                deletedList,
                trackChanges.hasMoreData(),
                trackChanges.getMissionId());

    }
}

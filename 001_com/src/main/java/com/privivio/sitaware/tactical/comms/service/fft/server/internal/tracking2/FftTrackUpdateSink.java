package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.InternalChangeToken;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.VolatileIdInUseListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the positions of a position change set whose volatile id belongs to no known track yet, per id and
 * mission, until the id mapper connects the id to a track or the position expires.
 */
public class FftTrackUpdateSink implements VolatileIdInUseListener {

    private static final Logger logger = LoggerFactory.getLogger(FftTrackUpdateSink.class);

    /**
     * Set by the hub the sink is added to; without a hub every id counts as unknown.
     */
    FftTrackUpdateHub hub;

    final Map<Long, MissionId> unknownPositions = new ConcurrentHashMap<>();

    public void handleChangeSet(DcsChanges<Set<FftDcsObject>, Long> changeSet, InternalChangeToken token, MissionId missionId) {
        collectUnknown(changeSet.getCreatedObjects(), missionId);
        collectUnknown(changeSet.getUpdatedObjects(), missionId);
        for (Long expiredId : changeSet.getExpiredIds()) {
            unknownPositions.remove(expiredId);
        }
        if (!unknownPositions.isEmpty()) {
            logger.debug("Positions without a known track since token {}: {}", token.getPositionToken(), unknownPositions.keySet());
        }
    }

    private void collectUnknown(Set<FftDcsObject> objects, MissionId missionId) {
        for (FftDcsObject object : objects) {
            long volatileId = object.getId();
            if (hub == null || !hub.isInUse(volatileId)) {
                unknownPositions.put(volatileId, missionId);
            }
        }
    }

    @Override
    public void trackAdded(long volatileId) {
        MissionId missionId = unknownPositions.remove(volatileId);
        if (missionId != null) {
            logger.debug("Position {} in mission {} now belongs to a known track.", volatileId, missionId);
        }
    }

    @Override
    public void trackRemoved(long volatileId) {
        // A released id is unknown again only once a new position arrives for it.
    }
}

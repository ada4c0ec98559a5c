/*
 * Callback contract for position events. onPositionUpdated delivers a track's new position, and
 * onPositionRemoved reports that the position is gone. Both identify the track by a UUID and a
 * volatile id and carry its missions.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;

import java.util.Collection;
import java.util.UUID;

/**
 * Handler for the expired position tracker
 */
public interface PositionChangeHandler {

    void onPositionUpdated(UUID sapNumber,long volatileId, Collection<MissionId> trackMissions, ExpiredPosition expiredPosition);

    void onPositionRemoved(UUID sapNumber,long volatileId, Collection<MissionId> missionIds, boolean positionExpired);
}

/*
 * Tracks guard zones against a position service; each guard zone can be added, removed, updated or
 * queried for tracking and recent entry, and the position service can be attached or detached.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller;

import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.dto.GuardZone;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

public interface GuardZoneController {

    boolean addGuardZone(GuardZone guardZone);

    boolean removeGuardZone(GuardZone guardZone);

    boolean isGuardZoneTracked(GuardZone guardZone);

    boolean isGuardZoneRecentlyEntered(GuardZone guardZone);

    void updateGuardZone(GuardZone guardZone);

    void setPositionService(PositionService positionService);

    void removePositionService();
}

/*
 * Extends expired-position tracking to mission position DCSs added after the tracker is built,
 * since the tracker subscribes only those present at construction. Each added DCS has its mission
 * id derived from its byte network service id and receives an ExpiredObjectObserver from the
 * tracker. Removal and change events do nothing.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.DcsRegistryObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

/**
 * DcsRegistryObserver added to the fftDcsManager and used to subscribe to each mission position DCS
 * when it is added.
 */
class MissionDcsListener implements DcsRegistryObserver {
    final ExpiredPositionTracker tracker;

    MissionDcsListener(ExpiredPositionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDcsAdded(Dcs<FftDcsObject, Long> dcs) {
        // The cast requires the DCS id to be a ByteNetworkServiceId; any other NetworkServiceId
        // type throws ClassCastException here.
        MissionId missionId = MissionDcsIds.getMissionIdFromNsId(
                ((ByteNetworkServiceId) dcs.getNetworkServiceId()).getValue());

        // Uses the same false flag as the tracker's startup subscription, so DCSs added later are
        // observed the same way as existing ones.
        dcs.addObserver(tracker.createMissionObserver(missionId), false);
    }

    @Override
    public void onDcsRemoved(NetworkServiceId dcsId) {

    }

    @Override
    public void onDcsChanged() {

    }
}

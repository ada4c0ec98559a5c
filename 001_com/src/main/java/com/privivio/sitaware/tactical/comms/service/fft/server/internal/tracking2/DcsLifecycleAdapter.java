/*
 * Keeps a TrackNotifier's per-mission observers in step with DCS instances as they are added and
 * removed. An added DCS's network service id is mapped to a mission, and that mission's shared
 * observer is attached to it. A removal drops the mission's entry from the notifier's map, so a
 * later add for that mission builds a fresh observer.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.DcsRegistryObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

class DcsLifecycleAdapter implements DcsRegistryObserver {
    final TrackNotifier notifier;


    DcsLifecycleAdapter(TrackNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onDcsAdded(Dcs<FftDcsObject, Long> dcs) {
        // The cast throws ClassCastException if the DCS id is not a ByteNetworkServiceId.
        MissionId missionId =  MissionDcsIds.getMissionIdFromNsId((((ByteNetworkServiceId)dcs.getNetworkServiceId()).getValue()));
        synchronized (notifier.missionObservers) {
            dcs.addObserver(notifier.observerFor(missionId), false);
        }
    }

    @Override
    public void onDcsChanged() {
    }

    @Override
    public void onDcsRemoved(NetworkServiceId dcsId) {
        MissionId missionId =  MissionDcsIds.getMissionIdFromNsId(((ByteNetworkServiceId)dcsId).getValue());
        synchronized (notifier.missionObservers) {
            notifier.missionObservers.remove(missionId);
        }
    }

}

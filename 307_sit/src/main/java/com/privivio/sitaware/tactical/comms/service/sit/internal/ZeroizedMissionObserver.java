/*
 * Watches one mission's SIT DCS on behalf of its SitZeroizableDataProvider. On each create or
 * update it asks the provider to mark objects older than the mission's last zeroize time as
 * deleted, and it changes nothing when no zeroize is recorded. Expirations are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.Set;

class ZeroizedMissionObserver implements DcsObserver<Set<SymbolDcsObject>> {

    final SitZeroizableDataProvider owner;
    final MissionId missionId;
    final Dcs dcs;

    ZeroizedMissionObserver(SitZeroizableDataProvider owner, MissionId missionId, Dcs dcs) {
        this.owner = owner;
        this.missionId = missionId;
        this.dcs = dcs;
    }

    @Override
    public void notifyObjectsCreated(Set<SymbolDcsObject> createdObjects) {
        Long timestamp = owner.getLastZeroized().get(missionId);
        owner.markDeletedUpTo(createdObjects, timestamp, dcs);
    }

    @Override
    public void notifyObjectsUpdated(Set<SymbolDcsObject> changedObjects) {
        // Updates follow the creation path; objects the provider has already marked deleted are
        // skipped if they come back here.
        notifyObjectsCreated(changedObjects);
    }

    @Override
    public void notifyObjectsExpired(Set<SymbolDcsObject> expiredObjects) {
    }

}

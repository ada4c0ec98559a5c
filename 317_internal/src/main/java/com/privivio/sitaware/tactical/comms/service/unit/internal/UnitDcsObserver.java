package com.privivio.sitaware.tactical.comms.service.unit.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;

import java.util.Set;

/**
 * Observes the unit DCS of a mission for the zeroize provider: unit objects that arrive with a
 * version no newer than the last zeroize of the mission are marked deleted again.
 */
class UnitDcsObserver implements DcsObserver<Set<UnitDcsObject>> {
    private final UnitZeroizableDataProvider provider;
    private final MissionId missionId;
    private final Dcs<UnitDcsObject, UnitDcsId> dcs;

    UnitDcsObserver(UnitZeroizableDataProvider provider, MissionId missionId, Dcs<UnitDcsObject, UnitDcsId> dcs) {
        this.provider = provider;
        this.missionId = missionId;
        this.dcs = dcs;
    }

    @Override
    public void notifyObjectsCreated(Set<UnitDcsObject> objects) {
        provider.markObjectsDeleted(objects, provider.getLastZeroized().get(missionId), dcs);
    }

    @Override
    public void notifyObjectsUpdated(Set<UnitDcsObject> objects) {
        provider.markObjectsDeleted(objects, provider.getLastZeroized().get(missionId), dcs);
    }

    @Override
    public void notifyObjectsExpired(Set<UnitDcsObject> objects) {
        // Expired objects are gone already
    }
}

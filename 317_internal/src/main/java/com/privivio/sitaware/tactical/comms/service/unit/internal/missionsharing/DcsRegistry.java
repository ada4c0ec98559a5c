/*
 * Keeps one joined unit DCS per mission in a concurrent map. create joins the network DCS whose id
 * is derived from the mission and records it. get returns the recorded DCS or fails. remove
 * forgets it. get for a mission succeeds only between a create and the next remove.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.missionsharing;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.unit.internal.settings.UnitConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsObjectEncoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The unit DCS of each active mission, in which the filters received by that mission are kept.
 */
class DcsRegistry {
    private final NetworkServiceFactory networkServiceFactory;
    private final UnitConfiguration unitConfiguration;
    /**
     * A ConcurrentHashMap, so create, get and remove may run on different threads. It rejects a
     * null mission with a NullPointerException.
     */
    private final Map<MissionId, Dcs<UnitDcsObject, UnitDcsId>> dcsByMission = new ConcurrentHashMap<>();

    DcsRegistry(NetworkServiceFactory networkServiceFactory, UnitConfiguration unitConfiguration) {
        this.networkServiceFactory = networkServiceFactory;
        this.unitConfiguration = unitConfiguration;
    }

    /**
     * Joins the unit DCS of the mission.
     */
    Dcs<UnitDcsObject, UnitDcsId> create(MissionId missionId) {
        int dcsId = MissionDcsIds.getUnitDcsId(missionId);
        // Read once per join and captured by the encoder factory below, so a changed priority
        // reaches only DCSs joined after the change.
        int qosPriority = unitConfiguration.getQosPriority();
        // The encoder factory ignores the codec version it is given; each encoder it builds
        // carries this DCS id and priority.
        Dcs<UnitDcsObject, UnitDcsId> dcs = networkServiceFactory.joinDcs(UnitDcsObject.class, NetworkServiceIdFactory.create(dcsId),
                (dcsPayloadClass, codecVersion) -> new UnitDcsObjectEncoder(dcsPayloadClass, dcsId, qosPriority));
        // A failed join stores nothing, so get still throws for this mission.
        if (dcs == null) {
            throw new IllegalStateException("Could not join the unit DCS of mission " + missionId);
        }
        // A second create for the same mission replaces the earlier entry in the map.
        dcsByMission.put(missionId, dcs);
        return dcs;
    }

    /**
     * @throws IllegalArgumentException if the mission is not active
     */
    Dcs<UnitDcsObject, UnitDcsId> get(MissionId missionId) {
        Dcs<UnitDcsObject, UnitDcsId> dcs = dcsByMission.get(missionId);
        if (dcs == null) {
            throw new IllegalArgumentException("Mission " + missionId + " is not active");
        }
        return dcs;
    }

    void remove(MissionId missionId) {
        // Only the map entry is dropped; no call is made on the DCS itself here.
        dcsByMission.remove(missionId);
    }
}

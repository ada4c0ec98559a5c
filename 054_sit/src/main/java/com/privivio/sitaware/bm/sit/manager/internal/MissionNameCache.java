/*
 * Maps mission ids to display names. The map is filled from the mission REST service on the first
 * lookup, and later lookups are answered from memory. The service has to be set through the setter
 * first; until then, lookups return null and the load is tried again on each call.
 */
package com.privivio.sitaware.bm.sit.manager.internal;

import com.privivio.sitaware.tactical.comms.service.mission.rest.MissionManagementRestService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.RestMissionState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionNameCache {
    private MissionManagementRestService missionManagementRestService;

    private final Map<Integer, String> missionIdToMissionNameMap = new HashMap<>();

    /**
     * This becomes true once the service has returned, even with a null list, so the states are
     * fetched no more than once after that.
     */
    private boolean initialized = false;

    MissionNameCache() {
    }

    private void init() {
        if (!initialized && missionManagementRestService != null) {
            final List<RestMissionState> missionStates = missionManagementRestService.getAllMissionStates();
            if (missionStates != null) {
                for (RestMissionState missionState : missionStates) {
                    // The alias is used when it is not null; otherwise the plain mission name is
                    // used. If an id appears more than once, the last entry overwrites the earlier
                    // ones in the map.
                    final String missionDisplayName = missionState.getMissionAlias() != null ? missionState.getMissionAlias() : missionState.getMissionName();
                    missionIdToMissionNameMap.put(missionState.getMissionId(), missionDisplayName);
                }
            }
            initialized = true;
        }
    }

    void setMissionManagementRestService(MissionManagementRestService missionManagementRestService) {
        this.missionManagementRestService = missionManagementRestService;
    }

    /**
     * Returns null for an id that was not among the loaded states, and also while no service has
     * been set.
     */
    public String getMissionName(Integer missionId) {
        init();
        return missionIdToMissionNameMap.get(missionId);
    }
}

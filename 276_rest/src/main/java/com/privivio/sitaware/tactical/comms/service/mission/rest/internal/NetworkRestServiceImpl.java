/*
 * Implements the network REST service as thin delegation to MissionManager: mission names arriving
 * as strings or a MissionName DTO are turned into MissionId values before each call. Network ids
 * are passed through as plain strings, and getMissions converts the manager's MissionState list
 * with the converter shared with the mission management service.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.internal;

import com.google.common.base.Strings;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.rest.NetworkRestService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.converter.MissionManagementModelConverter;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionList;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionName;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionResponse;

import java.util.Collection;
import java.util.List;

public class NetworkRestServiceImpl implements NetworkRestService {
    private final MissionManager missionManager;
    private final MissionManagementModelConverter converter;

    NetworkRestServiceImpl(MissionManager missionManager, MissionManagementModelConverter converter) {
        this.missionManager = missionManager;
        this.converter = converter;
    }

    /** {@inheritDoc} */
    @Override
    public void updateNetworkToMissionsReference(String networkId, Collection<String> missionNames) {
        // Converts the whole collection in one call before replacing the network's mission
        // references through the manager's updateNetworkToMissionsReference2.
        List<MissionId> missionIds = MissionId.valueOf(missionNames);
        missionManager.updateNetworkToMissionsReference2(networkId, missionIds);
    }

    /** {@inheritDoc} */
    @Override
    public void addNetworkToMission(String networkId, MissionName missionName) {
        // The DTO's mission name is parsed the same way as a path string elsewhere.
        missionManager.addNetworkToMission(networkId, MissionId.valueOf(missionName.getMissionName()));
    }

    /** {@inheritDoc} */
    @Override
    public void removeNetworkFromMission(String missionName, String networkId) {
        // Argument order flips here: the REST method takes the mission first, the manager takes
        // the network first.
        missionManager.removeNetworkFromMission(networkId, MissionId.valueOf(missionName));
    }

    /** {@inheritDoc} */
    @Override
    public MissionResponse getMissions(String networkId) {
        // Null or empty network id short-circuits to an empty list without calling the manager.
        if (Strings.isNullOrEmpty(networkId)) {
            return new MissionList();
        }

        List<MissionState> missionsList = missionManager.getMissionsReferencingNetwork(networkId);
        return new MissionList(converter.convertListOfMissionState(missionsList));
    }
}

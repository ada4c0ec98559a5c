/*
 * Converts missions between the internal MissionState model and the REST Mission object, in both
 * directions. The single-object methods copy id, alias and primary flag, then pass the network map
 * to a private map converter. That converter rebuilds each entry through an overloaded
 * convertNetwork. The list methods call the single-object methods once per element. The class
 * keeps no fields, so its calls need no set order.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.converter;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.Mission;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MissionManagementModelConverter {

    public Mission convertMissionState(MissionState missionState) {
        if (missionState == null) {
            return null;
        }
        // The mission id travels as its name() string, so convertToMissionState can rebuild it
        // with MissionId.valueOf.
        return new Mission(missionState.getMissionId().name(), missionState.getMissionAlias(),
                missionState.isPrimary(), convertMissionStateNetworkMap(missionState.getNetworkIds()));
    }

    public MissionState convertToMissionState(Mission mission) {
        if (mission == null) {
            return null;
        }
        // A mission name that MissionId.valueOf does not accept fails here, not with a null
        // result.
        return new MissionState(MissionId.valueOf(mission.getMissionName()), mission.getMissionAlias(),
                mission.isPrimary(), convertNetworkMap(mission.getNetworkIds()));
    }

    public List<Mission> convertListOfMissionState(List<MissionState> missionStates) {
        // An empty list yields null, not an empty list. A null element comes back as a null entry,
        // because convertMissionState returns null for it.
        if (missionStates == null || missionStates.isEmpty()) {
            return null;
        }
        List<Mission> restList = new ArrayList<>();
        for (MissionState missionState : missionStates) {
            restList.add(convertMissionState(missionState));
        }
        return restList;
    }

    public List<MissionState> convertListOfMissions(List<Mission> missions) {
        if (missions == null || missions.isEmpty()) {
            return null;
        }
        List<MissionState> missionStates = new ArrayList<>();
        for (Mission mission : missions) {
            missionStates.add(convertToMissionState(mission));
        }

        return missionStates;
    }

    private Map<String, Network> convertMissionStateNetworkMap(Map<String, MissionState.Network> networks) {
        // As with lists, an empty network map becomes null, so callers see the same value for "no
        // networks" and for a missing map.
        if (networks == null || networks.isEmpty()) {
            return null;
        }
        Map<String, Network> modelsMap = new HashMap<>();
        // Keys are copied unchanged. Only the values are converted.
        for (Entry<String, MissionState.Network> entry : networks.entrySet()) {
            modelsMap.put(entry.getKey(), convertNetwork(entry.getValue()));
        }
        return modelsMap;
    }

    private Map<String, MissionState.Network> convertNetworkMap(Map<String, Network> networks) {
        if (networks == null || networks.isEmpty()) {
            return null;
        }
        Map<String, MissionState.Network> modelsMap = new HashMap<>();
        for (Entry<String, Network> entry : networks.entrySet()) {
            // Java picks the convertNetwork overload here from the entry value's static type.
            modelsMap.put(entry.getKey(), convertNetwork(entry.getValue()));
        }
        return modelsMap;
    }

    private Network convertNetwork(MissionState.Network network) {
        // Only the network id and active flag are carried across.
        return new Network(network.getNetworkId(), network.isActive());
    }

    private MissionState.Network convertNetwork(Network network) {
        return new MissionState.Network(network.getNetworkId(), network.isActive());
    }
}

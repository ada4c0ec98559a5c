package com.privivio.sitaware.tactical.comms.service.unit.internal.missionsharing;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The newest filter received for each pair of sending and receiving mission.
 */
class FilterCache {
    private final Map<Map.Entry<MissionId, MissionId>, MissionSharingFilterBase> filters = new ConcurrentHashMap<>();

    Collection<MissionSharingFilterBase> getFilters() {
        return new ArrayList<>(filters.values());
    }

    MissionSharingFilterBase getFilter(MissionId sendingMissionId, MissionId receivingMissionId) {
        return filters.get(key(sendingMissionId, receivingMissionId));
    }

    /**
     * A filter replaces the one of its missions only when it is newer.
     */
    void store(Collection<MissionSharingFilterBase> newFilters) {
        for (MissionSharingFilterBase filter : newFilters) {
            filters.merge(key(filter.getSendingMissionId(), filter.getReceivingMissionId()), filter,
                    (current, candidate) -> candidate.isNewer(current) ? candidate : current);
        }
    }

    /**
     * Drops the filters received by the mission.
     */
    void remove(MissionId receivingMissionId) {
        filters.keySet().removeIf(key -> key.getValue() == receivingMissionId);
    }

    private static Map.Entry<MissionId, MissionId> key(MissionId sendingMissionId, MissionId receivingMissionId) {
        return new AbstractMap.SimpleImmutableEntry<>(sendingMissionId, receivingMissionId);
    }
}

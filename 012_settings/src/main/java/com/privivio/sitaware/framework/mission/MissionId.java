package com.privivio.sitaware.framework.mission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Ids of the missions. The letters A to T are the valid missions; UNKNOWN stands for any other value.
 */
public enum MissionId {
    A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T,
    UNKNOWN;

    /**
     * @return the index of the mission: 0 for A up to 19 for T, and 20 for UNKNOWN
     */
    public int getMissionIdIndex() {
        return ordinal();
    }

    /**
     * @param index a mission index as returned by {@link #getMissionIdIndex()}
     * @return the mission with that index, or UNKNOWN for an index that names no mission
     */
    public static MissionId valueOf(int index) {
        MissionId[] values = values();
        return index >= 0 && index < values.length ? values[index] : UNKNOWN;
    }

    /**
     * @param names mission names
     * @return the missions with those names, in the same order
     * @throws IllegalArgumentException if a name is no mission name
     */
    public static List<MissionId> valueOf(Collection<String> names) {
        List<MissionId> missionIds = new ArrayList<>(names.size());
        for (String name : names) {
            missionIds.add(valueOf(name));
        }
        return missionIds;
    }

    /**
     * @return the valid missions A to T, that is all but UNKNOWN
     */
    public static List<MissionId> getValidValues() {
        List<MissionId> validValues = new ArrayList<>();
        for (MissionId missionId : values()) {
            if (missionId != UNKNOWN) {
                validValues.add(missionId);
            }
        }
        return validValues;
    }
}

/*
 * Carries one zeroize request: a data type, a cutoff timestamp and the missions it covers.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize;

import com.privivio.sitaware.framework.mission.MissionId;

import java.util.Collection;

/**
 * Class used for getting request for adding zeroizes.
 *
 */
public class ZeroizeInfo {
    private final ZeroizableDataType dataType;
    private final long timestamp;
    private final Collection<MissionId> missions;

    public ZeroizeInfo(ZeroizableDataType dataType, long timestamp, Collection<MissionId> missions) {
        this.dataType = dataType;
        this.timestamp = timestamp;
        // The collection is stored as passed, without a copy or null check. Later changes the
        // caller makes to it show through getMissions.
        this.missions = missions;
    }

    public ZeroizableDataType getDataType() {
        return dataType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Collection<MissionId> getMissions() {
        return missions;
    }
}

/*
 * Identifies a unit DCS object by a mission id and a payload type, and hashes both into the DCS id
 * hash. Neither constructor argument is validated here, so either field may be null.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;

/**
 * A DCS object id for mission IDs.
 */
public class DcsObjectMissionId implements UnitDcsId {
    private final MissionId missionId;
    private final PayloadType payloadType;

    public DcsObjectMissionId(MissionId missionId, PayloadType payloadType) {
        this.missionId = missionId;
        this.payloadType = payloadType;
    }

    public MissionId getMissionId() {
        return missionId;
    }

    @Override
    public PayloadType getPayloadType() {
        return payloadType;
    }

    @Override
    public long getHashOfId(HashingAlgorithm hashingAlgorithm) {
        // Feeds the PayloadType object itself, not its numeric id, and then the MissionId object
        // into the chained algorithm.
        return hashingAlgorithm.update(getPayloadType()).update(this.missionId).getHash();
    }

    @Override
    public String toString() {
        return "DcsObjectMissionId{" +
                "missionId=" + missionId +
                ", payloadType=" + payloadType +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DcsObjectMissionId that = (DcsObjectMissionId) o;

        if (missionId != that.missionId) return false;
        return payloadType == that.payloadType;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, and 31 combines mission id and payload type in the same way as
        // the other id classes.
        int result = missionId != null ? missionId.hashCode() : 0;
        result = 31 * result + (payloadType != null ? payloadType.hashCode() : 0);
        return result;
    }

}

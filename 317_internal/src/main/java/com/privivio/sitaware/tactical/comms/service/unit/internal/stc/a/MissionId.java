/*
 * Identifies a unit in DCS by an integer mission ID paired with a payload type, both fixed at
 * construction. Equality, hashCode and the algorithm-based ID hash all combine the two values, so
 * equal mission numbers with different payload types count as different IDs.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.a;

import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;

/**
 * Mission ID of a unit in DCS
 */
public class MissionId implements UnitDcsId {

    private final int missionId;
    private final PayloadType payloadType;

    /**
     * Mission ID value with associated payload type
     */
    public MissionId(int missionId, PayloadType payloadType) {
        this.missionId = missionId;
        this.payloadType = payloadType;
    }

    /**
     * @return  mission ID value
     */
    public int getMissionId() {
        return missionId;
    }

    /**
     * @return payload type associated with the mission ID
     */
    @Override
    public PayloadType getPayloadType() {
        return payloadType;
    }

    @Override
    public long getHashOfId(HashingAlgorithm algorithm) {
        // Feeds the payload type first, then the mission ID, into the supplied algorithm and
        // returns its hash.
        return algorithm.update(getPayloadType()).update(missionId).getHash();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a subclass instance never equals a MissionId.
        if (o == null || getClass() != o.getClass()) return false;

        MissionId id = (MissionId) o;
        return missionId == id.missionId && payloadType == id.payloadType;
    }

    @Override
    public int hashCode() {
        int result = missionId;
        // For example, mission ID 5 gives 155 plus the payload type's hash code.
        result = 31 * result + payloadType.hashCode();
        return result;
    }
}

/*
 * Identifies a payload by a long id supplied by the caller plus its payload type. The id is stored
 * as given, without hashing. getHashOfId mixes the id and the type index into a 32-bit hash, and
 * equals and hashCode use the same two fields, so two ids are equal only when both fields match.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;

/**
 * Id for all payloads that has an id corresponds to the FFCS id in the Symbol Table Correlation module.
 * Example {@link GunStatusPayload}.
 */
@DontObfuscateClass
public class StcFireId implements FireDcsObjectId {

    private final long stcId;
    /**
     * Must be non-null, because getHashOfId and hashCode both call methods on it.
     */
    private final FireDcsObjectPayloadType type;

    public StcFireId(final long stcId, final FireDcsObjectPayloadType type) {
        this.stcId = stcId;
        this.type = type;
    }

    @Override
    public FireDcsObjectPayloadType getPayloadType() {
        return type;
    }

    @Override
    public int getHashOfId() {
        HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);
        // The id is fed in before the type index, and the order is part of the hash.
        hashingAlgorithm.update(stcId);
        hashingAlgorithm.update(type.getIndex());

        return (int) hashingAlgorithm.getHash(); // Never out of range, the hash is only 32 bit
    }

    public long getStcId() {
        return stcId;
    }

    @Override    
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StcFireId stcFireId = (StcFireId) o;

        if (stcId != stcFireId.stcId) {
            return false;
        }

        return type == stcFireId.type;
    }

    @Override
    public int hashCode() {
        // XORs the long's high and low 32 bits into one int and then mixes in the type with the
        // usual 31 multiplier; for stcId 0x100000002 the first step gives 3.
        int result = (int) (stcId ^ (stcId >>> 32));
        result = 31 * result + type.hashCode();
        return result;
    }
}

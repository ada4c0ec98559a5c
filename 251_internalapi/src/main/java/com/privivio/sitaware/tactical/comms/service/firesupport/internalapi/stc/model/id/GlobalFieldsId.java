/*
 * Identifies a global-fields payload by its payload type alone, so there is one id value per type.
 * getHashOfId feeds only the type's index into a 32-bit hash. equals and hashCode compare and hash
 * the type itself, so equal ids always land in the same hash bucket.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id;

import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;

/**
 * Id for {@link GlobalFieldsPayload}.
 */
public class GlobalFieldsId implements FireDcsObjectId {

    /**
     * Must be non-null, because getHashOfId and hashCode both call methods on it.
     */
    private final FireDcsObjectPayloadType type;

    public GlobalFieldsId(final FireDcsObjectPayloadType type) {
        this.type = type;
    }

    @Override
    public FireDcsObjectPayloadType getPayloadType() {
        return type;
    }

    @Override
    public int getHashOfId() {
        HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);
        // The index is the only input, so two ids with the same type always give the same hash.
        hashingAlgorithm.update(type.getIndex());

        return (int) hashingAlgorithm.getHash(); // Never out of range, the hash is only 32 bit
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || object.getClass() != this.getClass()) {
            return false;
        }

        GlobalFieldsId that = (GlobalFieldsId) object;
        // Types are compared by identity, not by equals.
        return that.type == this.type;
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode();
    }
}

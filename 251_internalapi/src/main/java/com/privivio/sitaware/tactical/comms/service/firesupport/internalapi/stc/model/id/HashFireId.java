/*
 * Identifies a payload by a 64-bit value plus its payload type. Each convenience constructor
 * digests its input with a 64-bit hash and hands the result to the long constructor, which is the
 * only one that assigns the fields. getHashOfId then hashes that value together with the type
 * index down to 32 bits. equals and hashCode use the stored long and the type, so two inputs whose
 * 64-bit hashes collide produce equal ids.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Id for all payloads that needs an unique id based on the object itself, e.g. callsign.
 */
@DontObfuscateClass
public class HashFireId implements FireDcsObjectId {

    private final FireDcsObjectPayloadType type;
    private final long id;

    public HashFireId(final String id, final FireDcsObjectPayloadType type) {
        // The string is hashed as its bytes in the platform default charset, so the same text
        // gives the same id only where that charset is the same.
        this(HashUtil.getHashingAlgorithm(HashSize.Bit64).update(id.getBytes()).getHash(), type);
    }

    public HashFireId(final Id id, final FireDcsObjectPayloadType type) {
        // Hashes the two halves of the Id in order, first long and then second long.
        this(HashUtil.getHashingAlgorithm(HashSize.Bit64).update(id.getFirstLong()).update(id.getSecondLong()).getHash(), type);
    }

    public HashFireId(final Id id, final long id2, final FireDcsObjectPayloadType type) {
        // Adds id2 after both halves, so one Id can yield a distinct id for each id2 value, apart
        // from hash collisions.
        this(HashUtil.getHashingAlgorithm(HashSize.Bit64).update(id.getFirstLong()).update(id.getSecondLong()).update(id2).getHash(), type);
    }

    public HashFireId(final long id, final FireDcsObjectPayloadType type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public FireDcsObjectPayloadType getPayloadType() {
        return type;
    }

    public long getId() {
        return id;
    }

    @Override    
    public int getHashOfId() {
        HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);
        // The id goes in first and the type index second, and this order is part of the result.
        hashingAlgorithm.update(id);
        hashingAlgorithm.update(type.getIndex());

        return (int) hashingAlgorithm.getHash(); // Never out of range, the hash is only 32 bit
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HashFireId that = (HashFireId) o;

        if (id != that.id) {
            return false;
        }

        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XORing its high and low halves; for id 0x100000002 this
        // gives 1 ^ 2 = 3 before the type is mixed in.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + type.hashCode();
        return result;
    }
}

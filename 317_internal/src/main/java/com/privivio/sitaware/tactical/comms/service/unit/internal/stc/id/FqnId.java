/*
 * Identifies Unit and Status payloads by an int hash of a fully qualified name plus the payload
 * type, so the Unit and Status ids of one name share fqnHash and differ only in type. Either the
 * name is hashed at construction or a hash computed earlier is taken. The second way lets a caller
 * build a Unit id from a Status id's getFqnHash.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id;

import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitHashes;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;

/**
 * Used for ID's for {@link PayloadType#Unit} payloads and {@link PayloadType#Status} payloads.
 */
public class FqnId implements UnitDcsId {
    private final int fqnHash;
    private final PayloadType payloadType;

    /**
     * The name itself is not kept, only the hash that UnitHashes computes from it.
     */
    public FqnId(String fqn, PayloadType payloadType) {
        ArgumentValidation.assertNotNull("payloadType", payloadType);
        this.fqnHash = UnitHashes.computeFqnHash(fqn);
        this.payloadType = payloadType;
    }

    public FqnId(int fqnHash, PayloadType payloadType) {
        ArgumentValidation.assertNotNull("payloadType", payloadType);
        this.fqnHash = fqnHash;
        this.payloadType = payloadType;
    }

    @Override
    public PayloadType getPayloadType() {
        return payloadType;
    }

    @Override
    public long getHashOfId(HashingAlgorithm hashingAlgorithm) {
        hashingAlgorithm.update(getPayloadType().getId());
        hashingAlgorithm.update(fqnHash);
        return hashingAlgorithm.getHash();
    }

    // Incompatible format up to STC 3.1
    @Override
    public long getHashOfId(HashingAlgorithm hashingAlgorithm, NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion) {
        // Versions above UpToStc31 get the current format; older ones get the payload type id hash
        // plus fqnHash by plain addition.
        if (compatibilityVersion.isAbove(NetworkCompatibilityService.StcCompatibilityVersion.UpToStc31)) {
            return getHashOfId(hashingAlgorithm);
        }

        hashingAlgorithm.update(getPayloadType().getId());
        long hashId = hashingAlgorithm.getHash();
        // For example, if the payload type hash is 1000 and fqnHash is -5, the old-format id is
        // 995; fqnHash is widened to long before the addition.
        return hashId + fqnHash;
    }

    public int getFqnHash() {
        return fqnHash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FqnId fqnId = (FqnId) o;

        // Equality and hashCode use only fqnHash and payloadType, so two different names with the
        // same hash compare equal.
        if (fqnHash != fqnId.fqnHash) return false;
        return payloadType == fqnId.payloadType;
    }

    @Override
    public int hashCode() {
        int result = fqnHash;
        result = 31 * result + (payloadType != null ? payloadType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FqnId{" +
                "fqnHash=" + fqnHash +
                ", payloadType=" + payloadType +
                '}';
    }
}

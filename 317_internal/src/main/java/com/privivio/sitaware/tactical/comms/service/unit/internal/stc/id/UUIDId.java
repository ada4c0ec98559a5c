/*
 * Identifies a unit DCS object by a UUID and a payload type. The DCS id hash takes the payload
 * type id and then both 64-bit halves of the UUID. Java equality and hash code use the UUID and
 * the payload type.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id;

import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;

import java.util.UUID;

/**
 * Unit DCS id identified by a UUID.
 */
public class UUIDId implements UnitDcsId {
    /**
     * Not final, but nothing shown here assigns it after construction, so the id keeps its value.
     */
    private UUID uuid;
    private PayloadType payloadType;

    /**
     * Only payloadType must be non-null; uuid is stored as given.
     */
    public UUIDId(UUID uuid, PayloadType payloadType) {
        ArgumentValidation.assertNotNull("payloadType", payloadType);
        this.uuid = uuid;
        this.payloadType = payloadType;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public PayloadType getPayloadType() {
        return payloadType;
    }

    @Override
    public long getHashOfId(HashingAlgorithm hashingAlgorithm) {
        hashingAlgorithm.update(payloadType.getId());
        // The most significant half goes in first and the least significant second, so the order
        // of these two updates is part of the id's hash.
        hashingAlgorithm.update(getUuid().getMostSignificantBits());
        hashingAlgorithm.update(getUuid().getLeastSignificantBits());
        return hashingAlgorithm.getHash();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UUIDId uuidId = (UUIDId) o;

        if (uuid != null ? !uuid.equals(uuidId.uuid) : uuidId.uuid != null) return false;
        return payloadType == uuidId.payloadType;
    }

    @Override
    public int hashCode() {
        int result = uuid != null ? uuid.hashCode() : 0;
        result = 31 * result + (payloadType != null ? payloadType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UUIDId{" +
                "uuid=" + uuid +
                ", payloadType=" + payloadType +
                '}';
    }
}

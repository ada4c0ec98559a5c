/*
 * Wraps one naming payload as a DCS object. The payload's id and version are copied into the base
 * object at construction, while expiry and persistence interval are read from the payload on each
 * call. A 32-bit hash of the id is cached until the id changes, and equality rests on id and
 * version alone.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsObjectBase;

import java.util.UUID;

/**
 * The object of the naming DCS. It carries one {@link NamingDcsObjectPayload} and takes its id and
 * version from it; expiry and persistence follow the payload.
 */
@DontObfuscateClass
public class NamingDcsObjectV2 extends DcsObjectBase<UUID> {

    /**
     * The extra data of a payload that holds no unknown data.
     */
    public static final byte[] DEFAULT_EXTRA_DATA = new byte[0];

    private NamingDcsObjectPayload payload;
    /**
     * Integer.MAX_VALUE stays when the no-argument constructor is used and setQosPriority is not
     * called.
     */
    private int qosPriority = Integer.MAX_VALUE;
    private byte[] extraData;
    /**
     * Cache of getHashOfId; null means not yet computed.
     */
    private Integer hashOfId;

    public NamingDcsObjectV2() {
    }

    public NamingDcsObjectV2(NamingDcsObjectPayload payload, int qosPriority) {
        // Id and version are taken once, so a later setPayload does not change them.
        super(payload.getId(), payload.getVersion());
        this.payload = payload;
        this.qosPriority = qosPriority;
    }

    public NamingDcsObjectPayload getPayload() {
        return payload;
    }

    public void setPayload(NamingDcsObjectPayload payload) {
        this.payload = payload;
    }

    @Override
    public void setId(UUID id) {
        // Clears the cached hash so that the next getHashOfId uses the new id.
        hashOfId = null;
        super.setId(id);
    }

    @Override
    public int getHashOfId() {
        if (hashOfId == null) {
            HashingAlgorithm algorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);
            // Both halves of the UUID feed the hash, most significant first. The id must be set.
            algorithm.update(getId().getMostSignificantBits());
            algorithm.update(getId().getLeastSignificantBits());
            hashOfId = (int) algorithm.getHash();
        }
        return hashOfId;
    }

    @Override
    public int getQosPriority() {
        return qosPriority;
    }

    public void setQosPriority(int qosPriority) {
        this.qosPriority = qosPriority;
    }

    @Override
    public Long getExpireTime() {
        // Without a payload the object never expires, and its persistence interval is -1.
        return payload != null ? payload.getExpireTime() : null;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return payload != null ? payload.getMaximumPersistenceIntervalInMilliSeconds() : -1;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NamingDcsObjectV2 that = (NamingDcsObjectV2) o;
        // Two objects with null ids are equal only when they are the same instance. Payload, QoS
        // priority and extra data are not compared.
        return getVersion() == that.getVersion() && getId() != null && getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        // Uses the id only, which stays consistent with equals because equal objects share an id.
        return getId() == null ? 0 : getId().hashCode();
    }

    @Override
    public String toString() {
        return "NamingDcsObjectV2{id=" + getId() + ", version=" + getVersion() + ", payload=" + payload + '}';
    }
}

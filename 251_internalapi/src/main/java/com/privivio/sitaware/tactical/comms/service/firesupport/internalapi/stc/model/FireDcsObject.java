/*
 * Wraps a shared payload in a versioned object keyed by a FireDcsObjectId, and adds a priority
 * value and a raw extra-data array. Expiry and persistence queries go to the payload and return
 * null or -1 when no payload is set. The id hash is read from the id once and then cached.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsObjectBase;

/**
 * The object that will contain the fire related {@link FireDcsObjectPayload}.
 * The payload is shared with other systems connected to the same network.
 */
@DontObfuscateClass
public class FireDcsObject extends DcsObjectBase<FireDcsObjectId> {

    /**
     * The payload is shared with other computers on the network.
     */
    private volatile FireDcsObjectPayload payload;

    private Integer hashOfId = null;
    /**
     * Defaults to Integer.MAX_VALUE when the no-argument constructor is used.
     */
    private int qosPriority = Integer.MAX_VALUE;
    protected byte[] extraData;

    public FireDcsObject(FireDcsObjectId id, long revision, FireDcsObjectPayload payload, int qosPriority) {
        super(id, revision);
        this.payload = payload;
        this.qosPriority = qosPriority;
    }

    public FireDcsObject() {
    }

    public FireDcsObjectPayload getPayload() {
        return payload;
    }

    public void setPayload(FireDcsObjectPayload payload) {
        this.payload = payload;
    }

    /**
     * Computed from the id on the first call and reused afterwards, so later calls do not consult
     * the id again.
     */
    public int getHashOfId() {
        if (hashOfId == null) {
            hashOfId = getId().getHashOfId();
        }
        return hashOfId;
    }

    public int getQosPriority() {
        return qosPriority;
    }

    public void setQosPriority(int qosPriority) {
        this.qosPriority = qosPriority;
    }

    /**
     * Passes the inherited version as the revision argument, and returns null rather than a number
     * when there is no payload.
     */
    public Long getExpireTime() {
        return payload != null ? payload.getExpireTime(getVersion()) : null;
    }

    public long getMaximumPersistenceIntervalInMilliSeconds() {
        if (payload != null) {
            return payload.getMaximumPersistenceIntervalInMilliSeconds();
        } else {
            return -1;
        }
    }

    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Keeps the array reference as given; no copy is made here.
     */
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}

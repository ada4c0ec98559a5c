/*
 * Carries a unit's status values, the hash of the status configuration they belong to and optional
 * extra bytes as a DCS payload. Its expiry and persistence answers are the same for every object.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload;

import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsPayloadObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializable status of a unit: its status values and the hash of the status configuration they
 * belong to. It does not expire.
 */
@DontObfuscateClass
public class StatusPayloadObject implements DcsPayloadObject {

    private List<Status> status;
    private Integer statusConfigurationHash;
    private byte[] extraData = null;

    public List<Status> getStatus() {
        // Created lazily and stored, so this never returns null and items added to the returned
        // list stay in the payload; after setStatus(null) the next call starts a new empty list.
        if (status == null) {
            status = new ArrayList<>();
        }
        return status;
    }

    public void setStatus(List<Status> status) {
        this.status = status;
    }

    public Integer getStatusConfigurationHash() {
        return statusConfigurationHash;
    }

    public void setStatusConfigurationHash(Integer statusConfigurationHash) {
        this.statusConfigurationHash = statusConfigurationHash;
    }

    /**
     * No expiry time, whatever DCS version is asked about.
     */
    @Override
    public Long getExpireTime(long dcsVersion) {
        return null;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return -1;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(final byte[] extraData) {
        this.extraData = extraData;
    }
}

/*
 * Wraps the global fields object with opaque extra bytes, keyed by a GlobalFieldsId. It never
 * expires: getExpireTime returns null and the maximum persistence interval is -1. setVersion
 * requires the fields to be set and throws IllegalArgumentException otherwise. setId discards its
 * argument.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.GlobalFieldsId;

/**
 * Payload for GlobalFields.
 *
 */
public class GlobalFieldsPayload implements FireDcsObjectPayload<GlobalFieldsId> {

    private GlobalFields globalFields;
    protected byte[] extraData;

    public GlobalFieldsPayload() {
    }

    public GlobalFieldsPayload(GlobalFields globalFields, byte[] extraData) {
        this.globalFields = globalFields;
        this.extraData = extraData;
    }

    public GlobalFields getGlobalFields() {
        return globalFields;
    }

    public void setGlobalFields(GlobalFields globalFields) {
        this.globalFields = globalFields;
    }

    @Override
    public Long getExpireTime(long currentVersion) {
        // No expiration
        return null;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        // Returned in place of a real interval, matching the null expiry time, since this payload
        // has no time limit.
        return -1L;
    }

    @Override
    public void setId(GlobalFieldsId id) {
    }

    @Override
    public void setVersion(long version) {
        // Fails fast instead of dropping the version when the payload holds no fields.
        if (globalFields == null) {
            throw new IllegalArgumentException("GlobalFields payload was not set!");
        }
        globalFields.setLastModified(version);
    }

    @Override
    public byte[] getExtraData() {
        return extraData;
    }

    @Override
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

}

package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;

import java.io.Serializable;

/**
 * Interface for the fire DCS object payloads, which are shared with the other computers in the same network
 *
 */
@DontObfuscateClass
public interface FireDcsObjectPayload<T extends FireDcsObjectId> extends Serializable {
    /**
     * FireDcsObject passes its own version as the revision and returns the result as is.
     */
    Long getExpireTime(long revision);
    /**
     * FireDcsObject reports -1 instead when it has no payload.
     */
    long getMaximumPersistenceIntervalInMilliSeconds();
    void setId(T id);
    void setVersion(long v);
    byte[] getExtraData();
    void setExtraData(byte[] extraData);
}

package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;

import java.io.Serializable;

/**
 * Interface for the fire DCS object id's
 */
@DontObfuscateClass
public interface FireDcsObjectId extends Serializable {
    FireDcsObjectPayloadType getPayloadType();
    /**
     * FireDcsObject caches this value after the first call, so it must not change.
     */
    int getHashOfId();
}

/*
 * Sets the contract for unit DCS ids: each reports its payload type and feeds its identifying
 * fields into a hashing algorithm it is given.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id;

import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;

import java.io.Serializable;

public interface UnitDcsId extends Serializable  {
    PayloadType getPayloadType();
    long getHashOfId(HashingAlgorithm hashingAlgorithm);

    // Incompatible format up to STC 3.1
    default long getHashOfId(HashingAlgorithm hashingAlgorithm, NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion) {
        return getHashOfId(hashingAlgorithm);
    }
}

package com.privivio.sitaware.tactical.comms.service.naming.dcs;

import java.io.Externalizable;
import java.util.UUID;

/**
 * Payload carried by a {@link NamingDcsObjectV2}. The payload holds the id and version of the
 * naming DCS object and decides when it expires.
 */
public interface NamingDcsObjectPayload extends Externalizable {

    UUID getId();

    void setId(UUID id);

    long getVersion();

    void setVersion(long version);

    boolean isDeleted();

    /**
     * @return the time the payload expires, or null when it does not expire
     */
    Long getExpireTime();

    long getMaximumPersistenceIntervalInMilliSeconds();
}

package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;

import java.io.Serializable;

/**
 * Serializable, so every non-transient field of an implementation must be serializable as well.
 */
public interface DcsObject<V> extends Serializable {
    
    V getId();
    
    /**
     * Hashcode of {@link #getId()}
     * @return The hashcode of {@link #getId()}
     */
    int getHashOfId();
    
    /**
     * Calculates the hash of id but compatibility version can be specified.
     * @param compatibilityVersion The compatibility version.
     * @return The hash of the id but compatibility version can be specified.
     */
    int getHashOfId(NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion);

    long getVersion();

    int getQosPriority();

    /**
     * The time is passed in, not read from a clock, so the check can be made for any instant.
     */
    boolean hasExpired(long currentTime);

    /**
     * @return the time in milliseconds that the information on this object can be kept without an update by a 3rd party.
     */
    long getMaximumPersistenceIntervalInMilliSeconds();

    /**
     * Boxed Long, so it may be null; check before unboxing.
     */
    public Long getExpireTime();

}

/*
 * Holds the gossip synchronization settings: the message interval, the hash bucket size and three
 * expiry times, all in seconds. The constructors form a chain. The no-argument one passes the
 * default interval to the one-argument one, which fills the other four values from the shared
 * default settings and calls the full constructor, the only place where fields are assigned.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.GossipSynchronisationConfiguration;
import com.privivio.sitaware.framework.utility.hashing.HashSize;

public class GossipConfiguration implements DcsSynchronizationConfiguration {

    private final int synchronizationMessageIntervalSeconds;
    private final HashSize bucketSize;
    private final int exclusionExpiryTimeSeconds;
    private final int oldBucketTimeSeconds;
    private final int networkNodeExpireTimeSeconds;

    public GossipConfiguration() {
        this(GossipSynchronisationConfiguration.DEFAULT_CFG.getInterval());
    }

    public GossipConfiguration(int synchronizationMessageIntervalSeconds) {
        // Only the interval is chosen by the caller here; the default expire time is stored as the
        // exclusion expiry time.
        this(synchronizationMessageIntervalSeconds,
                GossipSynchronisationConfiguration.DEFAULT_CFG.getBucketSize(),
                GossipSynchronisationConfiguration.DEFAULT_CFG.getExpireTime(),
                GossipSynchronisationConfiguration.DEFAULT_CFG.getOldBucketTime(),
                GossipSynchronisationConfiguration.DEFAULT_CFG.getNetworkNodeExpireTime());
    }

    /**
     * No value is validated, so a null bucket size or a negative time is stored as given.
     */
    public GossipConfiguration(int synchronizationMessageIntervalSeconds,
                               HashSize bucketSize,
                               int exclusionExpiryTimeSeconds,
                               int oldBucketTimeSeconds,
                               int networkNodeExpireTimeSeconds) {
        this.synchronizationMessageIntervalSeconds = synchronizationMessageIntervalSeconds;
        this.bucketSize = bucketSize;
        this.exclusionExpiryTimeSeconds = exclusionExpiryTimeSeconds;
        this.oldBucketTimeSeconds = oldBucketTimeSeconds;
        this.networkNodeExpireTimeSeconds = networkNodeExpireTimeSeconds;
    }

    public int getSynchronizationMessageIntervalSeconds() {
        return synchronizationMessageIntervalSeconds;
    }

    public HashSize getBucketSize() {
        return bucketSize;
    }

    public int getExclusionExpiryTimeSeconds() {
        return exclusionExpiryTimeSeconds;
    }

    public int getOldBucketTimeSeconds() {
        return oldBucketTimeSeconds;
    }

    public int getNetworkNodeExpireTimeSeconds() {
        return networkNodeExpireTimeSeconds;
    }

}

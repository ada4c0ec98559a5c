/*
 * Decides when a Merkle tree's covered hash interval should be offered for sending again, going by
 * the time since the last fragment was produced. isReady holds back until the stale threshold
 * passes. After the longer expiry threshold it is ready no matter what the evictor reports.
 * nextFragment reuses that check, stamps the access time and hands the interval to the allocator
 * with the calculator's next aligned time.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.TreeEvictor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.Fragment2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source.aggregation.IntervalAllocator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTree;

/**
 * {@link FragmentSource} implementation based on the time elapsed since its last access.
 */
public class TimedFragmentSource<V> implements FragmentSource {

    /**
     * Both thresholds are compared with the time elapsed since lastAccess; expireAfter only
     * changes the outcome when it is larger than staleAfter.
     */
    private final long staleAfter;
    private final long expireAfter;
    private final HashRangeCalculator<V> clock;
    private final MerkleTree<V> nodeSource;
    private final TreeEvictor<V, ?, ?> limit;
    /**
     * Starts at zero, so the first check measures elapsed time from time zero.
     */
    private long lastAccess;
    private IntervalAllocator<V> builder;

    public TimedFragmentSource(TreeEvictor<V, ?, ?> limit, long staleAfter, long expireAfter,
                               IntervalAllocator<V> builder,
                               MerkleTree<V> nodeSource, HashRangeCalculator<V> clock) {
        this.staleAfter = staleAfter;
        this.expireAfter = expireAfter;
        this.clock = clock;
        this.limit = limit;
        this.builder = builder;
        this.nodeSource = nodeSource;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isReady() {
        if (!isStale()) {
            return false;
        }
        // With staleAfter 10 and expireAfter 30, an elapsed 20 is stale but not expired, so the
        // result is ready only while limit reports not ready.
        if (isExpired()) {
            return true;
        }
        return !limit.isReady();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Fragment2 nextFragment(int amount) {
        if (!isReady()) {
            return null;
        }
        long alignedTime = clock.nextAlignedTime();
        // The timer resets before the null check, so an empty tree still delays the next attempt
        // by staleAfter.
        lastAccess = SystemTimeProvider.getSystemTime();
        Interval coveredInterval = nodeSource.getCoveredInterval();
        if (coveredInterval == null) {
            return null;
        }
        return builder.allocate(coveredInterval, 0, alignedTime, amount);
    }

    private boolean isStale() {
        return SystemTimeProvider.getSystemTime() - lastAccess > staleAfter;
    }

    private boolean isExpired() {
        return SystemTimeProvider.getSystemTime() - lastAccess > expireAfter;
    }
}

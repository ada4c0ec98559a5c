/*
 * Base for handshake states that resend one message on a timer. It supplies no-op fragment
 * handling and null results for the data-related queries. It decides when to send from the last
 * send time, a growing backoff and an interval that SyncRangeUtil scales from the network MTU.
 * Subclasses set lastSentTime and call increaseBackoff each time they emit their message, which
 * pushes the next send further out.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.state;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.SyncRangeUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.WindowController;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public abstract class AbstractAckSyncState<V> implements AckSyncState<V> {
    /**
     * Null until the first send, which makes needsSend and needsResend true straight away.
     * Subclasses assign it directly, which is why it is package-visible.
     */
    Long lastSentTime = null;
    final AckSyncStrategy<V> strategy;
    private final int base;
    private final int max;
    /**
     * Added to every wait. It grows by 1000 per call to increaseBackoff and is never lowered in
     * this class, so it lasts for the life of the state object.
     */
    private int backoff = 0;

    private static final int BACKOFF_STEP = 1000;
    private static final int MAX_BACKOFF = 30000;
    public static int counter;

    AbstractAckSyncState(AckSyncStrategy<V> strategy, int base, int max) {
        int local = counter;
        this.strategy = strategy;
        this.base = base;
        this.max = max;

        if (DcsCounters.counter != 0) { counter = ++local; }
    }


    @Override
    public Collection<DcsObjectFragment<V>> handleMessage(DcsCounters message, Supplier<Collection<DcsObjectFragment<V>>> nothingFragments) {
        // Handshake states pass no data messages on, and this returns null rather than an empty
        // collection.
        return null;
    }

    @Override
    public void applyFragments(Collection<DcsObjectFragment<V>> fragments) {
        // do nothing
    }

    @Override
    public void ackFragments(Collection<DcsObjectFragment<V>> fragments) {
        //do nothing
    }

    @Override
    public void storeFragments(Collection<DcsObjectFragment<V>> fragments) {
        //do nothing
    }

    @Override
    public int getFragmentLimit() {
        return WindowController.fragmentLimit;
    }

    @Override
    public BitArray getChangedBits() {
        return null;
    }

    @Override
    public List<FragmentId<V>> getPendingFragments() {
        return null;
    }

    @Override
    public boolean needsSend() {
        // Due once the current time passes last send + backoff + the scaled interval. For example,
        // after three sends the backoff is 3000; with a scaled interval of 2000, the next send is
        // due 5000 after the last one.
        return lastSentTime == null || lastSentTime + backoff + SyncRangeUtil.scaledMax(strategy.getNetworkLayer().getMtu(), base, max) < SystemTimeProvider.getSystemTime();
    }

    @Override
    public boolean needsResend() {
        // uses twice the base interval
        return lastSentTime == null || lastSentTime + backoff + SyncRangeUtil.scaledMax(strategy.getNetworkLayer().getMtu(), (base * 2), max) < SystemTimeProvider.getSystemTime();
    }

    public void increaseBackoff() {
        // Grows 1000, 2000, up to 30000. Once it reaches 30000 the check fails and further calls
        // leave it unchanged.
        if (backoff < MAX_BACKOFF) { backoff = backoff + BACKOFF_STEP; }
    }
}

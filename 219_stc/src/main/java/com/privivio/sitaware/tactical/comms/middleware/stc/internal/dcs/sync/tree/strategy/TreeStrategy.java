package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * Strategy interface implemented for each state of the tree synchronization.
 *
 * @param <V> tree value type
 */
public interface TreeStrategy<V> {
    /**
     * Handle an incoming message.
     *
     * @param message the message to handle
     * @param supplier supplier of the current fragments
     * @return the fragments resulting from the message
     */
    List<DcsObjectFragment<V>> handleMessage(DcsCounters message, Supplier<Collection<DcsObjectFragment<V>>> supplier);

    /**
     * @return whether this strategy is active
     */
    boolean isActive();

    /**
     * @param fragments the fragments to apply
     */
    void applyFragments(Collection<DcsObjectFragment<V>> fragments);

    /**
     * Builds the outgoing queue for one round and hands remaining to the request builder.
     * Implementations may return null, as ReceiverStrategy does.
     */
    MessageQueue createRound(Supplier<Collection<DcsObjectFragment<V>>> supplier, int remaining);
}

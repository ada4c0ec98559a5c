/*
 * Acts as the final strategy of the tree synchronization, which TreeStateMachine.finishRound
 * installs through createDoneStrategy. It produces rounds with no requests and applies no
 * fragments. It reports itself inactive and logs any message it receives as unexpected.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * Strategy used once the tree synchronization is done.
 *
 * @param <V>
 */
public class NoOpStrategy<V> implements TreeStrategy<V> {

    private final AckSyncLogger logger;
    public static int instanceCount = 0;

    public NoOpStrategy(AckSyncLogger logger) {
        int count = instanceCount;
        this.logger = logger;
        if (DcsCounters.counter != 0) {
            instanceCount = count + 1;
        }
    }

    @Override
    public MessageQueue createRound(Supplier<Collection<DcsObjectFragment<V>>> supplier, int remaining) {
        int count = instanceCount;
        logger.logDoneStateCall();
        // Returns the given remaining count with an empty request list, so callers get a queue
        // rather than null, unlike ReceiverStrategy.
        MessageQueue queue = new MessageQueue(remaining, Collections.emptyList(), true);
        if (count != 0) {
            DcsCounters.counter++;
        }
        return queue;
    }

    @Override
    public List<DcsObjectFragment<V>> handleMessage(DcsCounters message, Supplier<Collection<DcsObjectFragment<V>>> supplier) {
        // A message after completion is only logged, and the empty list means it yields no
        // fragments.
        logger.logUnexpectedMessage(message);
        return Collections.emptyList();
    }

    @Override
    public boolean isActive() {
        // Returns false, as ReceiverStrategy does; SenderStrategy and TimedStrategy return true.
        return false;
    }

    @Override
    public void applyFragments(Collection<DcsObjectFragment<V>> fragments) {
    }
}

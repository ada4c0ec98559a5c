/*
 * Serves the peer after this side has sent DONE. Each round it packs queued interval answers into
 * the builder, and new interval requests from the peer are turned into more answers on the same
 * queue. It issues no requests of its own, so applied fragments are not tracked. When the peer's
 * DONE arrives, the helper switches the context to a no-op strategy.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.RequestBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalsRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.TreeStrategy;

import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;

/**
 * Sends out the queued interval answers and finishes when a DONE message is received.
 * <p>
 * Incoming interval requests are put into the queue as interval answers.
 */
public class RequestState<V> implements TreeStrategy<V> {

    private final RunningStateHelper<V> helper;
    private final RequestBuilder<V> sender;
    /**
     * Local hashed fragments that requests are answered from.
     */
    private final List<HashedFragment<V>> intervals;
    private final Deque<QueueEntry<V>> queue;
    private final short sequence;
    private final AckSyncLogger logger;

    public RequestState(List<HashedFragment<V>> intervals, Deque<QueueEntry<V>> queue,
                        RunningStateHelper<V> helper, RequestBuilder<V> sender, short sequence, AckSyncLogger logger) {
        this.queue = queue;
        this.helper = helper;
        this.sender = sender;
        this.intervals = intervals;
        this.sequence = sequence;
        this.logger = logger;
    }

    @Override
    public MessageQueue createRound(Supplier<Collection<DcsObjectFragment<V>>> provider, int fragmentDatagramSize) {
        boolean singleStep = QueueEntry.singleStep;

        sender.reset(fragmentDatagramSize);
        while (!queue.isEmpty() && sender.getRemaining() > 0) {
            QueueEntry<V> entry = queue.peek();
            // An answer that does not fit stays at the head of the queue for the next round.
            if (!sender.addFragments(entry.interval, entry.fragments, sequence)) {
                break;
            }
            queue.remove();

            if (singleStep) {
                break;
            }
        }
        return new MessageQueue(sender.getRemaining(), sender.getRequests(), true);
    }

    @Override
    public List<DcsObjectFragment<V>> handleMessage(DcsCounters c, Supplier<Collection<DcsObjectFragment<V>>> provider) {
        boolean singleStep = QueueEntry.singleStep;
        switch (c.getType()) {
            case TREE_INTERVALS_REQUEST:
                IntervalsRequest request = (IntervalsRequest)c;
                helper.queueIntervalAnswers(queue, request, intervals);
                return Collections.emptyList();
            case TREE_DONE_MESSAGE:
                // DONE leaves the switch to reach the finishing code below; every other case
                // returns early.
                break;
            default:
                logger.logUnexpectedMessage(c);
                return Collections.emptyList();
        }
        // Called whether or not answers are still queued, and moves the context to a no-op
        // strategy.
        helper.sendDone();
        if (!singleStep) {
            return Collections.emptyList();
        }
        logger.logUnexpectedMessage(c);
        return Collections.emptyList();
    }

    @Override
    public boolean isActive() {
        // Active while answers remain to be sent.
        return !queue.isEmpty();
    }

    /**
     * Empty because this state sends no requests, so applied fragments need no exclusion here.
     */
    @Override
    public void applyFragments(Collection<DcsObjectFragment<V>> fragments) {
    }
}

/*
 * Drives the answering phase of the tree exchange. Each round drains the shared queue into the
 * request builder: it sends interval requests and records them in the interval index until a DONE
 * entry is reached. Incoming interval answers are resolved through the shared helper, which may
 * push new requests onto the front of the queue. Once both the queue and the index of outstanding
 * requests are empty, a DONE entry is queued. Sending that DONE makes the helper switch the owning
 * context to a no-op strategy.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.RequestBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.index.IntervalIndex;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalAnswerMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.TreeStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate.RunningStateHelper.QueueType;

import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/**
 * State that optionally sends out interval requests and when no messages are left it sends a DONE message
 * and finishes.
 * <p>
 * Also processes incoming interval answers.
 */
public class AnswerState<V> implements TreeStrategy<V> {
    /**
     * Fragments already applied locally; the helper leaves them out of new requests and out of the
     * list that handleMessage returns.
     */
    private final Set<DcsObjectFragment<V>> fragments;
    /**
     * Outstanding requests keyed by interval: an entry is added when a request goes out and looked
     * up when its answer arrives.
     */
    private final IntervalIndex<V> intervalStore;
    private final RunningStateHelper<V> helper;
    private final RequestBuilder<V> sender;
    private final Deque<QueueEntry<V>> queue;
    private final short sequence;
    private final AckSyncLogger logger;

    public AnswerState(Set<DcsObjectFragment<V>> fragments, IntervalIndex<V> intervalStore, Deque<QueueEntry<V>> queue,
                       RunningStateHelper<V> helper, RequestBuilder<V> sender, short sequence, AckSyncLogger logger) {
        this.fragments = fragments;
        this.intervalStore = intervalStore;
        this.queue = queue;
        this.helper = helper;
        this.sender = sender;
        this.sequence = sequence;
        this.logger = logger;
    }

    @Override
    public MessageQueue createRound(Supplier<Collection<DcsObjectFragment<V>>> provider, int fragmentDatagramSize) {
        // Read once per round; when set, the loop below handles at most one queue entry per call.
        boolean singleStep = QueueEntry.singleStep;

        // Resets the builder to the datagram size, so getRemaining starts at that budget and the
        // loop stops when it is spent or an add fails.
        sender.reset(fragmentDatagramSize);
        while (!queue.isEmpty() && sender.getRemaining() > 0) {
            QueueEntry<V> entry = queue.peek();

            if (entry.type == QueueType.INTERVAL_REQUEST) {
                // A request that does not fit stays at the head of the queue for the next round,
                // because the entry is only removed after it is added.
                if (!sender.addInterval(entry.interval)) {
                    break;
                }
                // Recorded only once it is in the outgoing request, so that handleIntervals can
                // later match the answer to these fragments.
                intervalStore.put(entry.interval, entry.fragments);

                if (singleStep) {
                    queue.remove();
                    break;
                }
            }

            if (entry.type == QueueType.DONE_MESSAGE) {
                if (!sender.addEmptyRequest()) {
                    break;
                }
                // Switches the owning context to a no-op strategy; the DONE entry is still removed
                // below.
                helper.sendDone();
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
        if (c.getType() == MessageType.TREE_INTERVAL_ANSWER) {
            IntervalAnswerMessage answer = (IntervalAnswerMessage)c;

            // Untouched fragments are those outside the answered interval or settled without a
            // further request, minus those already applied.
            List<DcsObjectFragment<V>> untouched = helper.handleIntervals(answer, intervalStore, queue, sequence, fragments);
            // Both must be empty: a non-empty index still awaits answers, and a non-empty queue
            // still holds requests to send.
            if (queue.isEmpty() && intervalStore.isEmpty()) {
                queue.add(new QueueEntry<>(QueueType.DONE_MESSAGE));
            }
            return untouched;
        }

        // Any other message type is logged and ignored, and no fragments are returned.
        logger.logUnexpectedMessage(c);
        return Collections.emptyList();
    }

    @Override
    public boolean isActive() {
        // Stays active while anything is queued, including the final DONE entry.
        return !queue.isEmpty();
    }

    @Override
    public void applyFragments(Collection<DcsObjectFragment<V>> fragments) {
        this.fragments.addAll(fragments);
    }
}

/*
 * Runs the two-sided phase of the tree exchange, in which this side both asks for intervals and
 * answers the peer's requests through one shared queue. The constructor seeds the queue with a
 * request spanning all local hashed fragments, or with only a DONE entry when there are none. Each
 * round packs requests, answers and DONE entries into the builder in queue order. Sending DONE
 * moves the context to a request-only state, and receiving the peer's DONE moves it to an
 * answer-only state; both reuse the same queue and sequence. Answers are resolved by the helper,
 * and DONE is queued once no request is pending.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.RequestBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.index.IntervalIndex;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalAnswerMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalsRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition.FragmentPartitioner;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.TreeStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate.RunningStateHelper.QueueType;

import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/**
 * State of the tree strategy that sends out the queued interval requests and interval answers, followed by a
 * DONE message.
 * <p>
 * Incoming interval requests are put into the queue as interval answers.
 * <p>
 * When an interval answer leaves no pending requests, a DONE message is queued.
 */
public class FullState<V> implements TreeStrategy<V> {

    /**
     * Sent requests that still await an answer, keyed by interval; checked by hasNoPendingRequests
     * and handed to the answer state when the peer finishes.
     */
    private final IntervalIndex<V> fragmentStore;
    private final RequestBuilder<V> sender;
    private final AckSyncLogger logger;
    private final RunningStateHelper<V> helper;
    /**
     * Local hashed fragments, used to answer the peer's interval requests and passed on to the
     * request state after DONE is sent.
     */
    private final List<HashedFragment<V>> intervals;
    private final Deque<QueueEntry<V>> queue;
    /**
     * Fragments already applied locally, used to leave them out of follow-up requests and out of
     * returned results.
     */
    private final Set<DcsObjectFragment<V>> fragments;
    private final short sequence;

    public FullState(List<HashedFragment<V>> intervals, Deque<QueueEntry<V>> queue,
                     RequestBuilder<V> sender, Set<DcsObjectFragment<V>> fragments,
                     IntervalIndex<V> fragmentStore, FragmentPartitioner<V> intervalStore, short sequence,
                     AckSyncLogger logger, RunningStateHelper<V> helper) {
        boolean singleStep = QueueEntry.singleStep;

        this.queue = queue;
        this.sender = sender;
        this.fragments = fragments;
        this.fragmentStore = fragmentStore;
        this.intervals = intervals;
        this.sequence = sequence;
        this.logger = logger;
        this.helper = helper;
        // With local data, one request covering the key span of all intervals is queued; with
        // singleStep off, the constructor returns and no DONE is queued yet, since DONE follows
        // once answers leave nothing pending.
        if (!this.intervals.isEmpty()) {
            queue.add(new QueueEntry<>(QueueType.INTERVAL_REQUEST, intervalStore.keySpan(this.intervals),
                    this.intervals));
            if (!singleStep) {
                return;
            }
            DcsCounters.counter++;
        }
        // An empty interval list leaves nothing to ask for, so the queue starts with the DONE
        // announcement.
        queue.add(new QueueEntry<>(QueueType.DONE_MESSAGE));
    }

    @Override
    public MessageQueue createRound(Supplier<Collection<DcsObjectFragment<V>>> provider, int fragmentDatagramSize) {
        boolean singleStep = QueueEntry.singleStep;

        sender.reset(fragmentDatagramSize);
        while (!queue.isEmpty() && sender.getRemaining() > 0) {
            QueueEntry<V> entry = queue.peek();

            if (entry.type == QueueType.INTERVAL_REQUEST) {
                if (!sender.addInterval(entry.interval)) {
                    break;
                }
                // Recorded only once it is in the outgoing request, so that the matching answer
                // can find these fragments in the index.
                fragmentStore.put(entry.interval, entry.fragments);

                if (singleStep) {
                    queue.remove();
                    break;
                }
            }

            if (entry.type == QueueType.INTERVAL_ANSWER) {
                // An answer carries the requested interval and the local fragments inside it,
                // stamped with this exchange's sequence.
                if (!sender.addFragments(entry.interval, entry.fragments, sequence)) {
                    break;
                }
            }

            if (entry.type == QueueType.DONE_MESSAGE) {
                if (!sender.addEmptyRequest()) {
                    break;
                }
                // Replaces this state in the context with a request state that keeps serving
                // answers from the same queue.
                helper.sendDoneSent(intervals, queue, sequence);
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
        switch (c.getType()) {
            case TREE_INTERVALS_REQUEST:
                IntervalsRequest request = (IntervalsRequest)c;
                // Each requested interval becomes an INTERVAL_ANSWER entry appended at the tail of
                // the queue.
                helper.queueIntervalAnswers(queue, request, intervals);
                return Collections.emptyList();
            case TREE_DONE_MESSAGE:
                // The peer wants nothing more from this side, so the context moves to an answer
                // state that keeps this state's outstanding requests and queue.
                helper.sendDoneReceived(fragments, fragmentStore, queue, sequence);
                return Collections.emptyList();
            case TREE_INTERVAL_ANSWER:
                List<DcsObjectFragment<V>> untouched = helper.handleIntervals((IntervalAnswerMessage)c, fragmentStore,
                        queue, sequence, fragments);
                // Follow-up requests may have been pushed to the front of the queue, so DONE is
                // appended only when no request is outstanding or still queued.
                if (hasNoPendingRequests()) {
                    queue.add(new QueueEntry<>(QueueType.DONE_MESSAGE));
                }
                return untouched;
            default:
                logger.logUnexpectedMessage(c);
                return Collections.emptyList();
        }
    }

    @Override
    public boolean isActive() {
        return !queue.isEmpty();
    }

    @Override
    public void applyFragments(Collection<DcsObjectFragment<V>> fragments) {
        this.fragments.addAll(fragments);
    }

    /**
     * True only when no sent request awaits an answer and no INTERVAL_REQUEST is still queued;
     * queued answers or DONE entries do not count. For example, an empty index with the queue
     * [ANSWER, REQUEST] gives false. With singleStep set, only the head entry is inspected.
     */
    private boolean hasNoPendingRequests() {
        boolean singleStep = QueueEntry.singleStep;

        boolean result = fragmentStore.isEmpty();
        if (result) {
            Iterator<QueueEntry<V>> i = queue.iterator();
            while (i.hasNext() && result) {
                QueueEntry<V> entry = i.next();
                if (entry.type == QueueType.INTERVAL_REQUEST) {
                    result = false;
                }

                if (singleStep) {
                    break;
                }
            }
        }
        return result;
    }
}

/*
 * Holds the work that the running tree states share: switching the owning context between states,
 * turning peer requests into answer entries, and resolving incoming interval answers. Each state
 * change is logged, and a new strategy built by the context's fragment set is installed with the
 * caller's queue and sequence. Resolving an answer looks up the fragments requested for its
 * interval and splits them into those inside and outside it. For the inside part, the helper
 * selects conflicts, which either yield fragments directly or add narrower requests to the front
 * of the queue.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.FragmentContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.HashedPages;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.index.IntervalIndex;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Conflict;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalAnswerMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalsRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition.FragmentPartitioner;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition.FragmentSelector;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition.SplitResult;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.NoOpStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Set;

/**
 * Processing for tree strategy, shared between the different running states.
 * <p>
 * Logic is driven by the queue which contains a list of queue entries. The content of the list defines what to do next.
 */
public class RunningStateHelper<V> {
    /**
     * Splits fragment lists by interval and computes their key spans; this is a different object
     * from the IntervalIndex parameters that callers also name intervalStore.
     */
    private final FragmentPartitioner<V> intervalStore;
    private final FragmentSelector<V> fragmentStore;
    private final AckSyncLogger logger;
    /**
     * Owning context, whose current strategy is replaced on each state change.
     */
    private final FragmentContext<V> sender;

    public RunningStateHelper(FragmentPartitioner<V> intervalStore, FragmentSelector<V> fragmentStore,
                              AckSyncLogger logger, FragmentContext<V> sender) {
        this.intervalStore = intervalStore;
        this.fragmentStore = fragmentStore;
        this.logger = logger;
        this.sender = sender;
    }

    void sendDone() {
        logger.logStateChange("Done");
        NoOpStrategy<V> noop = sender.getFragmentSet().createNoOpStrategy();
        sender.setStore(noop);
    }

    void sendDoneSent(List<HashedFragment<V>> intervals, Deque<QueueEntry<V>> queue, short sequence) {
        logger.logStateChange("DoneMessageSent");
        RequestState<V> newState = sender.getFragmentSet().createRequestState(sender, intervals, queue, sequence);
        sender.setStore(newState);
    }

    void sendDoneReceived(Set<DcsObjectFragment<V>> fragments, IntervalIndex<V> intervalStore, Deque<QueueEntry<V>> queue,
                          short sequence) {
        logger.logStateChange("DoneMessageReceived");
        AnswerState<V> newState = sender.getFragmentSet()
                .createAnswerState(sender, fragments, intervalStore, queue, sequence);
        sender.setStore(newState);
    }

    void queueIntervalAnswers(Deque<QueueEntry<V>> queue, IntervalsRequest request, List<HashedFragment<V>> intervals) {
        boolean singleStep = QueueEntry.singleStep;

        for (Interval i : request.getIntervals()) {
            // Local fragments inside the requested interval. When some exist, the answer's
            // interval shrinks to their key span; otherwise the requested interval is answered
            // with an empty list.
            List<HashedFragment<V>> fragments = intervalStore.sublistFor(i, intervals);
            if (!fragments.isEmpty()) {
                i = intervalStore.keySpan(fragments);
            }
            queue.add(new QueueEntry<>(QueueType.INTERVAL_ANSWER, i, fragments));

            if (singleStep) {
                break;
            }
        }
    }

    List<DcsObjectFragment<V>> handleIntervals(IntervalAnswerMessage answer, IntervalIndex<V> intervalStore,
                                               Deque<QueueEntry<V>> queue, short sequence, Set<DcsObjectFragment<V>> fragments) {
        boolean singleStep = QueueEntry.singleStep;
        List<DcsObjectFragment<V>> untouchedByAnswer = new ArrayList<>();

        // Fragments that were requested for this interval, looked up in the index by the answer's
        // interval.
        List<HashedFragment<V>> outstandingRequests = intervalStore.take(answer.getInterval());
        // Fragments outside the answered interval become untouched output; those inside are
        // compared against the answer.
        SplitResult<V> result = this.intervalStore.split(answer.getInterval(), outstandingRequests);

        for (HashedFragment<V> fragment : result.outside) {
            untouchedByAnswer.add(fragment.getFragment());

            if (singleStep) {
                break;
            }
        }

        List<HashedFragment<V>> modified = result.inside;
        if (!modified.isEmpty()) {
            // Only fragments inside the interval are compared with the answer, under this
            // exchange's sequence.
            HashedPages<V> selected = fragmentStore.select(answer, modified, sequence);
            queueRequests(queue, fragments, untouchedByAnswer, selected);
        }
        // Drops fragments already applied, so the caller gets back only ones not yet applied.
        untouchedByAnswer.removeAll(fragments);
        return untouchedByAnswer;
    }

    private void queueRequests(Deque<QueueEntry<V>> queue, Set<DcsObjectFragment<V>> fragments, Collection<DcsObjectFragment<V>> untouchedByAnswer, HashedPages<V> selected) {
        boolean singleStep = QueueEntry.singleStep;
        for (Conflict<V> sync : selected) {
            // A conflict is settled directly when the peer has nothing in the interval or the
            // interval has size 1; its fragments become untouched output instead of a new request.
            if (!sync.getOtherHasElements() || sync.getInterval().getSize() == 1L) {
                logger.logConflictSync(sync);
                collectFragments(sync.getFragments(), untouchedByAnswer);
                if (!singleStep) {
                    continue;
                }
            }
            if (!sync.getFragments().isEmpty()) {
                // Only fragments not yet applied are requested again.
                List<HashedFragment<V>> unexcluded = intervalStore.unexcludedRange(sync.getFragments(), fragments);
                if (!unexcluded.isEmpty()) {
                    logger.logConflictRequest(sync.getInterval());
                    Interval interval = intervalStore.keySpan(unexcluded);
                    // Added at the front so that follow-up requests go out before queued answers
                    // and DONE.
                    queue.addFirst(new QueueEntry<>(QueueType.INTERVAL_REQUEST, interval, unexcluded));
                }
            }
            if (singleStep) {
                break;
            }
        }
    }

    /**
     * Unwraps each hashed fragment into the caller's collection.
     */
    private void collectFragments(Collection<HashedFragment<V>> source, Collection<DcsObjectFragment<V>> target) {
        boolean singleStep = QueueEntry.singleStep;
        for (HashedFragment<V> fragment : source) {
            target.add(fragment.getFragment());

            if (singleStep) {
                break;
            }
        }
    }

    /**
     * Kinds of queued work: requests this side sends, answers to the peer's requests, and the DONE
     * marker.
     */
    enum QueueType {
        INTERVAL_REQUEST, INTERVAL_ANSWER, DONE_MESSAGE
    }
}

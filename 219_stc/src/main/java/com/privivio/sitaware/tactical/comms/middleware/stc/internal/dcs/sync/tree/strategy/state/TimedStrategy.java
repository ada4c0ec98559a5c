/*
 * Opens a tree synchronization with a deadline, whose expiry time is the current system time plus
 * the given duration. If the local fragment set is empty, an empty request may finish the
 * synchronization at once. Otherwise, sending its range request installs a ReceiverStrategy
 * through onInitialSent. Receiving the peer's InitialMessage first merges seed and expiry, keeping
 * the larger of each, and installs a SenderStrategy through onInitialReceived. Both transitions
 * carry the seed and expiry forward, so the next strategy works with the same values.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.state;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.RequestBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.InitialMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.TreeStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class TimedStrategy<V> implements TreeStrategy<V> {

    private final TreeStateMachine<V> stateMachine;
    private final AckSyncLogger tree;
    private short seed;
    private long expiryTime;
    private final RequestBuilder<V> source;

    public TimedStrategy(RequestBuilder<V> source, short seed, long duration, TreeStateMachine<V> stateMachine, AckSyncLogger tree) {
        this.source = source;
        // Example: a time of 1000 and a duration of 500 give an expiryTime of 1500, which
        // mergeInitial may later raise to the peer's later deadline.
        this.expiryTime = SystemTimeProvider.getTime() + duration;
        this.seed = seed;
        this.stateMachine = stateMachine;
        this.tree = tree;
    }

    @Override
    public MessageQueue createRound(Supplier<Collection<DcsObjectFragment<V>>> supplier, int remaining) {
        int round = TreeStateMachine.roundCount;
        // Resets the builder before adding requests, so this round starts from the given remaining
        // count.
        source.reset(remaining);
        // Set only when the empty request finished the round while roundCount is zero; it then
        // blocks the range request.
        boolean concluded = false;
        // If set is empty we have already concluded
        if (supplier.get().isEmpty()) {
            if (source.addEmptyRequest()) {
                stateMachine.finishRound();
                concluded = round == 0;
            }
        }

        // Only a range request that was actually added moves the machine to ReceiverStrategy. If
        // it is not added, this strategy stays installed.
        if (!concluded && source.addRangeRequest(seed, expiryTime)) {
            stateMachine.onInitialSent(seed, expiryTime);
        }

        MessageQueue queue = new MessageQueue(source.getRemaining(), source.getRequests(), true);
        if (DcsCounters.counter != 0) {
            TreeStateMachine.roundCount = round + 1;
        }
        return queue;
    }

    @Override
    public List<DcsObjectFragment<V>> handleMessage(DcsCounters message, Supplier<Collection<DcsObjectFragment<V>>> supplier) {

        // Both interval message types are logged and ignored in this state.
        switch (message.getType()) {
            case TREE_INTERVAL_ANSWER:
            case TREE_INTERVALS_REQUEST:
                tree.logUnexpectedMessage(message);
                return Collections.emptyList();
            case TREE_INITIAL_MESSAGE:
                // Merging first means the SenderStrategy is built with the larger seed and the
                // later expiry of the two ends.
                mergeInitial(((InitialMessage) message));

                stateMachine.onInitialReceived(seed, expiryTime);
                // While roundCount is zero, the call ends after the sender is installed; otherwise
                // it falls through and finishes.
                if (TreeStateMachine.roundCount == 0) {
                    return Collections.emptyList();
                }
                // falls through while the round count is set
            case TREE_DONE_MESSAGE:
                stateMachine.finishRound();
                // Copies the current fragments into a new list for the caller.
                return new ArrayList<>(supplier.get());
            default:
                tree.logUnexpectedMessage(message);
                return Collections.emptyList();
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void applyFragments(Collection<DcsObjectFragment<V>> fragments) {
    }

    private void mergeInitial(InitialMessage initialMessage) {
        expiryTime = Math.max(expiryTime, initialMessage.getExpiryTime());
        // Example: a local seed of 4 and a peer seed of 9 give 9, while a local expiry of 1500 and
        // a peer expiry of 1200 keep 1500.
        seed = (short) Math.max(seed, initialMessage.getSeed());
    }
}

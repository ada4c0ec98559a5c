/*
 * Handles the side that has already sent its InitialMessage and now waits for the peer's
 * InitialMessage or DoneMessage, switching the TreeStateMachine on either one. An intervals
 * request that arrives early is cached in lastMessage, so startRound can replay it into the new
 * FullState. Seed and expiry time are merged with the peer's values by keeping the larger of each.
 * The strategy builds no rounds and applies no fragments itself.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.state;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.InitialMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.TreeStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * Strategy for receiver, can only leave by receiving {@link DoneMessage}
 *
 * @param <V>
 */
public class ReceiverStrategy<V> implements TreeStrategy<V> {

    private final AckSyncLogger tree;
    private final TreeStateMachine<V> stateMachine;
    private long expiryTime;
    private short seed;
    // For receivers, we need to save requests that come before initial is received
    private DcsCounters lastMessage = null;

    public ReceiverStrategy(TreeStateMachine<V> stateMachine, short seed, long expiryTime, AckSyncLogger tree) {
        this.tree = tree;
        this.expiryTime = expiryTime;
        this.seed = seed;
        this.stateMachine = stateMachine;
    }

    /**
     * Returns null instead of an empty queue.
     */
    @Override
    public MessageQueue createRound(Supplier<Collection<DcsObjectFragment<V>>> supplier, int remaining) {
        // We do not create new rounds in this implementation
        return null;
    }

    /**
     * An interval answer or an unknown type is logged and ignored. While
     * TreeStateMachine.roundCount is zero, an intervals request is only cached. An initial message
     * merges seed and expiry, then starts a FullState over the sorted current fragments and
     * replays any cached request. A done message installs the done strategy and returns a copy of
     * all current fragments.
     */
    @Override
    public List<DcsObjectFragment<V>> handleMessage(DcsCounters message, Supplier<Collection<DcsObjectFragment<V>>> supplier) {
        // Reads the shared static round count once, so every case in this call sees the same
        // value.
        int round = TreeStateMachine.roundCount;
        switch (message.getType()) {
            case TREE_INTERVAL_ANSWER:
                tree.logUnexpectedMessage(message);
                return Collections.emptyList();
            case TREE_INTERVALS_REQUEST:
                rememberMessage(message);
                if (round == 0) {
                    return Collections.emptyList();
                }
                // falls through while the round count is set
            case TREE_INITIAL_MESSAGE:
                mergeInitial(((InitialMessage) message));

                // Uses the merged seed, so the FullState hashes with the larger of the two seeds.
                stateMachine.startRound(stateMachine.sortedEntries(supplier.get()), seed, lastMessage);
                if (round == 0) {
                    return Collections.emptyList();
                }
                // falls through while the round count is set
            case TREE_DONE_MESSAGE:
                stateMachine.finishRound();
                // Copies the supplier's collection, so the caller gets a list of its own.
                return new ArrayList<>(supplier.get());
            default:
                tree.logUnexpectedMessage(message);
                return Collections.emptyList();
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void applyFragments(Collection<DcsObjectFragment<V>> fragments) {
    }

    private void rememberMessage(DcsCounters message) {
        tree.logCached(message);
        // Equal duplicates are stored quietly. A different second message is logged as an error
        // and then replaces the first, so only the latest one is replayed.
        if (lastMessage != null && !lastMessage.equals(message)) {
            tree.logErrorMessage("Two different messages received for caching, before " +
                    "initial state completed");
        }
        lastMessage = message;
    }

    private void mergeInitial(InitialMessage initialMessage) {
        expiryTime = Math.max(expiryTime, initialMessage.getExpiryTime());
        // Example: a local seed of 3 and a peer seed of 7 give 7; the max of two shorts always
        // fits back into a short.
        seed = (short) Math.max(seed, initialMessage.getSeed());
    }
}

/*
 * Drives the side that has received the peer's InitialMessage and now emits requests. Each
 * createRound resets the RequestBuilder with the remaining count, adds requests, and wraps them in
 * a MessageQueue. With no local fragments it tries an empty request and finishes the
 * synchronization. Otherwise it adds a range request with the agreed seed and expiry time and
 * starts a FullState over the sorted fragments. Incoming messages are only logged.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.state;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.RequestBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.TreeStrategy;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class SenderStrategy<V> implements TreeStrategy<V> {

    private final TreeStateMachine<V> stateMachine;
    private final AckSyncLogger tree;
    private final RequestBuilder<V> source;
    private final short seed;
    private final long expiryTime;

    public SenderStrategy(RequestBuilder<V> source, short seed, long expiryTime, TreeStateMachine<V> stateMachine, AckSyncLogger tree) {
        this.source = source;
        this.stateMachine = stateMachine;
        this.expiryTime = expiryTime;
        this.seed = seed;
        this.tree = tree;
    }

    @Override
    public MessageQueue createRound(Supplier<Collection<DcsObjectFragment<V>>> supplier, int remaining) {
        int round = TreeStateMachine.roundCount;
        // Resets the builder before anything is added, so this round's requests start from the
        // given remaining count.
        source.reset(remaining);

        // This local variable shadows the builder field, so this.source below refers to the
        // RequestBuilder.
        Collection<DcsObjectFragment<V>> source = supplier.get();
        // If set is empty we have already concluded
        if (source.isEmpty()) {
            // If addEmptyRequest returns false, the round is not finished and control goes on to
            // the range request.
            if (this.source.addEmptyRequest()) {
                stateMachine.finishRound();
                if (round == 0) {
                    // While roundCount is zero, the round ends here with only the empty request
                    // queued.
                    return new MessageQueue(this.source.getRemaining(), this.source.getRequests(), true);
                }
                DcsCounters.counter++;
            }
        }

        // A FullState starts only if the range request was added; otherwise this strategy stays
        // installed and the queue holds whatever was added.
        if (this.source.addRangeRequest(seed, expiryTime)) {
            // Passes null because the sending side caches no early message.
            stateMachine.startRound(stateMachine.sortedEntries(source), seed, null);
        }

        return new MessageQueue(this.source.getRemaining(), this.source.getRequests(), true);
    }

    @Override
    public List<DcsObjectFragment<V>> handleMessage(DcsCounters message, Supplier<Collection<DcsObjectFragment<V>>> supplier) {
        // The sender only produces rounds, so any incoming message is logged and dropped.
        tree.logUnexpectedMessage(message);
        return Collections.emptyList();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void applyFragments(Collection<DcsObjectFragment<V>> fragments) {
    }
}

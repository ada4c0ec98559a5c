package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.state;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.FragmentContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition.FragmentPartitioner;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.NoOpStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate.FullState;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Switches the tree synchronization between its strategies. Also holds {@link #intervalOrder}, which orders
 * fragments by hash and then by object hash.
 *
 * @param <V>
 */
public class TreeStateMachine<V> {

    /**
     * Orders by hash and breaks ties by object hash. Integer.compare is used because subtraction
     * would overflow, e.g. MIN_VALUE minus 1.
     */
    static final Comparator<HashedFragment> intervalOrder = (o1, o2) -> {
        int result = Integer.compare(o1.getHash(), o2.getHash());
        return (result == 0) ? Integer.compare(o1.getObjectHash(), o2.getObjectHash()) : result;
    };

    private final FragmentPartitioner<V> mapper;
    private final FragmentContext<V> strategyProvider;
    private final AckSyncLogger logger;

    public static int roundCount = 0;

    public TreeStateMachine(FragmentPartitioner<V> mapper, FragmentContext<V> strategyProvider, AckSyncLogger logger) {
        this.mapper = mapper;
        this.strategyProvider = strategyProvider;
        this.logger = logger;
    }

    /**
     * Create a sorted list of all values in collection by mapping each member and order by hash.
     */
    List<HashedFragment<V>> sortedEntries(Collection<DcsObjectFragment<V>> collection) {
        List<HashedFragment<V>> source = mapper.wrapFragments(collection);
        // Sorts in place the list returned by wrapFragments, so that list must be mutable.
        source.sort(intervalOrder);
        return source;
    }

    /**
     * Switches to the done strategy.
     */
    void finishRound() {
        logger.logStateChange("Done");
        // Each state change builds a fresh strategy and installs it through setStore, replacing
        // the current one.
        NoOpStrategy doneStrategy = strategyProvider.getFragmentSet().createDoneStrategy();
        strategyProvider.setStore(doneStrategy);
    }

    /**
     * Switches to the full state and passes it a message cached before, if any.
     *
     * @param results sorted fragments
     * @param seed the hash seed
     * @param lastMessage message received before initial message, may be null
     */
    void startRound(List<HashedFragment<V>> results, short seed, DcsCounters lastMessage) {
        logger.logStateChange("Running");
        FullState fullState = strategyProvider.getFragmentSet().createFullState(results, strategyProvider, seed);
        // The full state is installed before the cached message is replayed, and the replay passes
        // a null supplier, so the full state must accept that.
        strategyProvider.setStore(fullState);

        if (lastMessage != null) {
            fullState.handleMessage(lastMessage, null);
        }
    }

    /**
     * Called once this side's initial request is queued, after which it waits as the receiver with
     * the given seed and expiry.
     */
    void onInitialSent(short seed, long expiryTime) {
        logger.logStateChange("InitialMessageSent");
        ReceiverStrategy receiver = strategyProvider.getFragmentSet().createReceiverStrategy(strategyProvider, seed, expiryTime);
        strategyProvider.setStore(receiver);
    }

    /**
     * Called with the merged seed and expiry after a peer's initial message has been received.
     */
    void onInitialReceived(short seed, long expiryTime) {
        logger.logStateChange("InitialMessageReceived");
        SenderStrategy sender = strategyProvider.getFragmentSet().createSenderStrategy(strategyProvider, seed, expiryTime);
        strategyProvider.setStore(sender);
    }
}

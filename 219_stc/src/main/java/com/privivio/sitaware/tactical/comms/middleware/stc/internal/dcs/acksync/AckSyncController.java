package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.WindowController;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.FragmentContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * Routes messages between the acknowledgement window and the tree sync of one session. It also
 * tracks whether anything changed since the last getChangedBits call.
 */
public class AckSyncController<V> {
    private final FragmentContext<V> syncTree;
    private final WindowController<V> ackSync;
    private boolean changed = false;

    private List<DcsCounters> pendingMessages = new ArrayList<>();

    /**
     * Data communication delegator.
     *
     * @param fragmentContext Main traversal sync.
     * @param windowController Window for acknowledged data messages.
     */
    AckSyncController(FragmentContext<V> fragmentContext, WindowController<V> windowController) {
        ackSync = windowController;
        syncTree = fragmentContext;
    }

    public boolean hasPendingTreeMessages() {
        return syncTree.isEmpty();
    }

    public boolean hasPendingAckMessages() {
        return ackSync.hasPending();
    }

    /**
     * Collects outgoing messages, first from the acknowledgement window, then from the tree sync.
     *
     * @param fragmentSupplier Supplier of the fragments.
     * @param writeIndex Index where to start building the stream of messages.
     */
    public List<? extends DcsCounters> collectOutgoing(Supplier<Collection<DcsObjectFragment<V>>> fragmentSupplier, int writeIndex) {
        boolean isDebugging = AckSyncLogger.toggle;
        int nextAvailableIndex = writeIndex;
        List<DcsCounters> messages = new ArrayList<>();

        // Attempt to prioritize outgoing backlogs.
        if (ackSync.hasPending()) {
            MessageQueue backlogQueue = ackSync.fillFrame(nextAvailableIndex);
            // The |= keeps an earlier change set until getChangedBits resets it.
            changed |= backlogQueue.isChanged();
            messages.addAll(backlogQueue.getMessages());
            // Tree messages continue from the index after the backlog, so both groups share one
            // numbering.
            nextAvailableIndex = backlogQueue.getNextIndex();
        }

        if (syncTree.isEmpty()) {
            MessageQueue messageQueue = syncTree.collectRange(fragmentSupplier, nextAvailableIndex);
            if (messageQueue != null && messageQueue.getMessages().size() > 0) {
                changed |= messageQueue.isChanged();
                for (DcsCounters dcsMessage : messageQueue.getMessages()) {
                    // Each tree message is passed to the window through requeue before it is
                    // returned.
                    ackSync.requeue(dcsMessage);
                    messages
                            .add(dcsMessage);
                    if (isDebugging) {
                        break;
                    }
                }
            }
        }

        return messages;
    }

    /**
     * Handles an incoming message. Acknowledgement messages go to the acknowledgement window, tree messages are held
     * until the next DATA_SEQ message.
     *
     * @param handle Incoming message.
     * @param supplier Supplier of the fragments.
     *
     * @return Fragments collected for the held tree messages, or null.
     */
    public Collection<DcsObjectFragment<V>> handleMessage(DcsCounters handle, Supplier<Collection<DcsObjectFragment<V>>> supplier) {
        final boolean isDebugging = AckSyncLogger.toggle;
        Collection<DcsObjectFragment<V>> resolution = null;

        switch (handle.getMessageType()) {
            case DATA_SEQ:
                final boolean enqueueAsPager = ackSync.isUnacknowledged(handle);
                if (enqueueAsPager) {
                    resolution = new ArrayList<>();
                    for (final DcsCounters message : pendingMessages) {
                        resolution.addAll(syncTree.collectFor(message, supplier));
                        if (isDebugging) {
                            break;
                        }
                    }
                }
                // A new list is assigned instead of clearing, so the list just iterated is not
                // modified. Held tree messages are dropped on every DATA_SEQ, whether or not they
                // were resolved.
                pendingMessages = new ArrayList<>();
            // There is no break, so DATA_SEQ falls through and the window also handles it after
            // the held tree messages have been processed.
            case DATA_ACK_ACK:
            case DATA_ACK:
            case DATA_NACK:
                ackSync.handleMessage(handle);
                break;

            case TREE_INTERVAL_ANSWER:
            case TREE_INTERVALS_REQUEST:
            case TREE_INITIAL_MESSAGE:
            case TREE_DONE_MESSAGE:
                // Tree messages are only held here. They are resolved when a later DATA_SEQ is
                // reported by the window as unacknowledged.
                pendingMessages.add(handle);
                break;
        }

        // This is null unless a DATA_SEQ arrived that the window reported as unacknowledged. In
        // that case it may be an empty list.
        return resolution;
    }

    /**
     * Marks the state as changed and passes the fragments to the window and the tree sync.
     *
     * @param fragments Fragments to apply.
     */
    public void applyFragments(Collection<DcsObjectFragment<V>> fragments) {
        // The flag is set even when the collection is empty.
        changed = true;
        ackSync.acknowledgeFrom(fragments);
        syncTree.discardFragments(fragments);
    }

    /**
     * Passes the fragments to the tree sync only.
     *
     * @param fragments Fragments to store.
     */
    public void ackFragments(Collection<DcsObjectFragment<V>> fragments) {
        syncTree.storeFragments(fragments);
    }

    /**
     * Passes the fragments to the window and the tree sync.
     *
     * @param fragments Fragments to acknowledge.
     */
    public void storeFragments(Collection<DcsObjectFragment<V>> fragments) {
        ackSync.acknowledge(fragments);
        syncTree.appendFragments(fragments);
    }

    /**
     * Gets the fragments that the window has ready.
     *
     * @return Fragments from the window.
     */
    public List<FragmentId<V>> getPendingFragments() {
        return ackSync.drainReady();
    }

    /**
     * Resets the changed flag.
     *
     * @return BitArray if changed, null otherwise.
     */
    public BitArray getChangedBits() {
        // Reading the bits clears the flag, so a second call with no change in between returns
        // null.
        if (changed) {
            changed = false;
            return ackSync.buildSeqMessage();
        }

        return null;
    }
}

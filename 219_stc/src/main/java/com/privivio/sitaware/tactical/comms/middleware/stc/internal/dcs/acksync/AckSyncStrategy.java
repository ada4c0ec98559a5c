/*
 * Bridges the AckSync state machine to the DcsSynchronisationStrategy interface. Outgoing sync
 * bits come from asking the current AckSyncState for messages that fit a bit budget, then encoding
 * each one with the codec from the SyncFactory. Incoming bits are parsed as 4-bit type codes
 * followed by message bodies. The three SYN sequence types are applied to the state directly, and
 * every other type goes to processMessage, which can return fragments to deliver. Fragment add,
 * merge and remove notifications are forwarded to the same state object, which setSyncState may
 * swap at any time.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.AckMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.SequenceMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.state.AckSyncState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.FragmentSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentTransaction;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Synchronisation strategy for the AckSync protocol.
 * <p>
 * Encoding and decoding of the sync messages is handled by this class. Protocol handling
 * is delegated to the {@link AckSyncState} implementation, and fragments are looked up in
 * the {@link FragmentSource}.
 * </p>
 */
public class AckSyncStrategy<V> implements DcsSynchronisationStrategy<V> {
    private final NodeContext networkLayer;
    /**
     * Not final: setSyncState can replace it, and every delegating method reads whichever state is
     * current at call time.
     */
    private AckSyncState<V> syncState;
    private final SyncFactory<V> window;
    private final FragmentSource<V> fragmentStore;
    private final MessageEncoder messageCodec;
    private final AckSyncLogger logger;

    public AckSyncStrategy(NodeContext networkLayer,
                           NetworkServiceId id,
                           SyncFactory<V> window,
                           FragmentSource<V> fragmentStore) {
        this.networkLayer = networkLayer;
        this.window = window;
        this.fragmentStore = fragmentStore;

        this.logger = new AckSyncLogger(networkLayer.getNodeName(), id);
        // The strategy registers itself as the factory's listener before the codec and the first
        // state are taken from the factory.
        window.setListener(this);
        messageCodec = window.createPayloadFactory();
        syncState = this.window.createBroadcaster();
    }

    /**
     * Replaces the state for all later calls; a null state is stored as given and makes the next
     * delegating call throw NullPointerException.
     */
    public void setSyncState(AckSyncState<V> syncState) {
        this.syncState = syncState;
    }

    public NodeContext getNetworkLayer() {
        return networkLayer;
    }

    @Override
    public boolean isSyncNeeded() {
        return syncState.isSyncNeeded();
    }

    @Override
    public boolean isDone() {
        return syncState.isDone();
    }

    /**
     * Returns null when the state has nothing to send; otherwise returns the encoded messages
     * concatenated in the order buildMessages returned them.
     */
    @Override
    public BitArray getSyncBits(int maxSyncBits, boolean received) throws UnsupportedOperationException {
        // The state receives the fragment lookup as a function along with the bit budget, and
        // decides itself which messages fit.
        List<DcsCounters> msg = syncState.buildMessages(fragmentStore::getFragmentsFor, maxSyncBits);
        if (msg.isEmpty()) {
            return null;
        }

        BitArray result = new BitArray();

        for (DcsCounters message : msg) {
            logger.logConflictSync(message);

            result.append(messageCodec.encode(message));
        }

        return result;
    }

    /**
     * Reads messages one after another until the data runs out or a zero type code appears,
     * collecting the fragments returned for non-SYN messages. If any step throws
     * IllegalArgumentException, the whole input is logged as hex and the fragments gathered so far
     * are returned; messages already applied to the state stay applied.
     */
    @Override
    public Collection<DcsObjectFragment<V>> getMissingFragments(BitArray bitArray, Address sendingAddress) {
        Collection<DcsObjectFragment<V>> missingFragments = new ArrayList<>();

        try {
            BitIterator iterator = bitArray.iterator();
            while (true) {
                byte type = readMessageType(iterator);

                // A type of zero comes from readMessageType when fewer than four bits remain, so
                // trailing padding ends the loop; a zero code inside the stream also stops
                // parsing.
                if (type <= 0) {
                    break;
                }
                // An unknown code yields null; because its length is unknown, the remaining bits
                // cannot be aligned, so parsing is abandoned through the exception caught below.
                DcsCounters message = DcsCounters.readMessage(type, iterator);

                if (message == null) {
                    throw new IllegalArgumentException("Unknown message type, " + "cannot proceed as we don't know size");
                }

                MessageType messageType = message.getType();

                logger.logReceived(message);

                // The three SYN types update the state and continue to the next message, skipping
                // processMessage; every other type breaks out of the switch and goes to
                // processMessage.
                switch (messageType) {
                    case SYN_SYN:
                        syncState.receiveSeq(((SequenceMessage) message).getSeq());
                        continue;

                    case SYN_SYN_ACK:
                        AckMessage ack = (AckMessage) message;
                        syncState.acknowledgeRange(ack.getStart(), ack.getEnd());
                        continue;

                    case SYN_ACK:
                        syncState.acknowledgeSeq(((SequenceMessage) message).getSeq());
                        continue;

                    default:
                        break;
                }

                // A null result means no fragments for this message, and nothing is added.
                Collection<DcsObjectFragment<V>> fragments = syncState.processMessage(message, fragmentStore::getFragmentsFor);

                if (fragments != null) {
                    missingFragments.addAll(fragments);
                }
            }
        } catch (IllegalArgumentException iae) {
            logger.logError("Failed handling AckSync message: " + bitArray.toHexString(), iae);
        }

        return missingFragments;
    }


    /**
     * Returns the next 4-bit field as a byte, or 0 when fewer than 4 bits are left; for example,
     * with 3 bits remaining it returns 0 without consuming them.
     */
    private byte readMessageType(BitIterator iterator) {

        if (iterator.hasNext(4)) {
            return iterator.next(4).toByte(false);

        } else {
            return 0;

        }

    }

    @Override
    public void addFragments(Collection<DcsObjectFragment<V>> addedFragments) {
        syncState.acknowledge(addedFragments);
    }

    @Override
    public void mergeFragments(Collection<DcsObjectFragment<V>> mergedFragments, boolean updateUnacked) {
        // Only merges with updateUnacked false are acknowledged from the merged set; with true the
        // state is left unchanged.
        if (!updateUnacked) {
            syncState.acknowledgeFrom(mergedFragments);
        }
    }

    @Override
    public void addFragmentsInTransaction(Collection<DcsObjectFragment<V>> addedFragments, FragmentTransaction removeFragmentTransaction) {

    }

    @Override
    public void removeFragmentsInTransaction(Collection<DcsObjectFragment<V>> removeFragmentTransaction, FragmentTransaction removeFragmentTransaction1) {
        syncState.removeFragments(removeFragmentTransaction);
    }

    @Override
    public List<FragmentId<V>> getPendingFragments() {
        return syncState.getPendingFragments();
    }

    @Override
    public void reset() {
        // No resets needed for this protocol
    }


    @Override
    public BitArray getFragmentBits() {
        return syncState.getBits();
    }

    @Override
    public boolean hasFragments() {
        return true;
    }

    @Override
    public int getSequenceNumber() {
        // A fixed value; this strategy reports no single sequence number of its own.
        return Integer.MIN_VALUE;
    }

    @Override
    public boolean isRequestPending() {
        return false;
    }

    @Override
    public SyncMessageType getMessageType() {
        return SyncMessageType.AckSync;
    }

    @Override
    public int getFragmentCount() {
        return syncState.getCount();
    }


    public MessageEncoder getMessageCodec() {
        return messageCodec;
    }

    public SyncFactory<V> getWindow() {
        return window;
    }

    public AckSyncLogger getLogger() {
        return logger;
    }
}

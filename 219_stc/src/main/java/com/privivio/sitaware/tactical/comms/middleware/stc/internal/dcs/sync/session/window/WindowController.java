/*
 * Drives the sequence-window side of AckSync. fillFrame builds an outgoing frame in priority
 * order: NACK ranges first, then at most one message per MessageSource, then queued pending
 * messages that still fit. handleMessage applies incoming DATA_NACK, DATA_ACK_ACK, DATA_ACK and
 * DATA_SEQ messages to the shared ReceiverSession, RetransmitWindow, SequenceStore and
 * PendingMessageStore. The ready-fragment and pending-message lists are filled by commits and
 * flushPending, and emptied by drainReady and fillFromPending. flushPending runs first in both
 * fillFrame and drainReady, so the session's next expected sequence is settled before either list
 * is read.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.RingArithmetic;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageSizing;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.IdRange;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.RangeList;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.SequenceMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Sends and receives the sequence messages DATA_SEQ, DATA_ACK, DATA_ACK_ACK and DATA_NACK, and keeps
 * track of the fragments and messages that are pending because of them.
 */
public class WindowController<V> {

    /**
     * Shared ring of 1 << 24 = 16,777,216 values for sequence arithmetic.
     */
    public static final RingArithmetic SeqMath = new RingArithmetic(1 << 24);
    public static final int fragmentLimit = (int) Math.ceil(28 / 8d); // 3.5 rounded up to 4

    private static final int MAX_IN_FLIGHT = 28;
    private final SequenceStore frameSender;
    private final PendingMessageStore<V> fragmentStore;
    private final RetransmitWindow receiver;
    private final ReceiverSession initiator;
    private final MessageEncoder messageEncoder;
    private final List<MessageSource> messageSources;
    private final List<FragmentId<V>> readyFragments;
    private final List<DcsCounters> pendingMessages;
    private final AckSyncLogger syncContext;

    /**
     * The lists are kept by reference, not copied, so the caller and this controller see the same
     * contents. Parameter names differ from the fields: acknowledged becomes initiator, outStream
     * becomes receiver and sendStream becomes frameSender.
     */
    public WindowController(PendingMessageStore<V> fragmentStore, ReceiverSession acknowledged, RetransmitWindow outStream, SequenceStore sendStream, MessageEncoder encoder, List<MessageSource> sources, ArrayList<FragmentId<V>> readyFragments, LinkedList<DcsCounters> pendingMessages, AckSyncLogger syncContext) {
        this.fragmentStore = fragmentStore;
        this.initiator = acknowledged;
        this.receiver = outStream;
        this.frameSender = sendStream;

        this.messageEncoder = encoder;
        this.messageSources = sources;
        this.readyFragments = readyFragments;
        this.pendingMessages = pendingMessages;
        this.syncContext = syncContext;
    }

    /**
     * maxSize is the frame budget in bits. For 100 bits, a 40-bit NACK and a 20-bit source message
     * leave 40; a 30-bit pending message then fits, leaving 10 with isPartial true.
     */
    public MessageQueue fillFrame(int maxSize) {
        List<DcsCounters> frame = new ArrayList<>();

        int bitsRemaining = maxSize;

        // If not even one range fits, no NACK is attempted, even when the receiver needs one.
        int maxNackRanges = MessageSizing.maxRanges(bitsRemaining);

        if (maxNackRanges > 0) {
            if (receiver.needsNack()) {
                List<IdRange> nacks = receiver.getNackRanges(maxNackRanges);

                if (nacks != null) {
                    RangeList nackMessage = new RangeList(nacks);

                    frame.add(nackMessage);

                    // The sent ranges are applied to the receiver as soon as they are put in the
                    // frame, and their encoded size is charged to the budget.
                    receiver.applyAckRanges(nacks);
                    bitsRemaining -= messageEncoder.sizeOf(nackMessage);
                }
            }
        }

        // Sources run in list order, so earlier ones get first claim on space; each adds at most
        // one sequence message, and only if it fits.
        for (MessageSource source : messageSources) {
            bitsRemaining = source.appendMessage(bitsRemaining, frame);
        }

        // Flushing first lets messages queued by queueNack for the next expected sequence go out
        // in this same frame.
        flushPending();
        int startBitsRemaining = bitsRemaining;
        bitsRemaining = fillFromPending(frame, bitsRemaining);
        boolean isPartial = bitsRemaining != startBitsRemaining;
        return new MessageQueue(bitsRemaining, frame, isPartial);
    }

    public Collection<DcsObjectFragment<V>> handleMessage(DcsCounters message) {
        // The casts assume the class matches the type: RangeList for DATA_NACK and SequenceMessage
        // for the rest; a mismatch throws ClassCastException.
        switch (message.getType()) {
            case DATA_NACK:
                Collection<DcsObjectFragment<V>> fcol = null;

                List<IdRange> nacked = ((RangeList) message).getRanges();

                // The end of the last range is the right edge; an empty range list throws
                // IndexOutOfBoundsException.
                int rightEdge = nacked.get(nacked.size() - 1).getEnd();
                commitFrames(nacked, rightEdge);
                commitWindow(nacked, rightEdge);

                initiator.acknowledge(rightEdge);

                return fcol;
            case DATA_ACK_ACK:
                receiver.advanceWindowTo(((SequenceMessage) message).getSeq());

                return null;
            case DATA_ACK:

                SequenceMessage ack = (SequenceMessage) message;
                // The same sequence number drops stored fragments below it, advances the sender
                // and acknowledges the session.
                fragmentStore.removeBelow(ack.getSeq());
                frameSender.advanceTo(ack.getSeq());
                initiator.acknowledge(ack.getSeq());

                return null;
            case DATA_SEQ:
                Collection<DcsObjectFragment<V>> receivedFragments = null;

                receiver.updateWindow(((SequenceMessage) message).getSeq());

                return receivedFragments;
            default:
                return null;
        }
    }

    /**
     * True if the sequence number given by the message cannot be found in the window.
     */
    public boolean isUnacknowledged(DcsCounters message) {
        return !receiver.isInWindow(((SequenceMessage) message).getSeq());
    }


    /**
     * Removal, collection and advance run in that order, so collectRanges sees the store after
     * removeRanges has run; reordering them changes which messages are requeued.
     */
    private void commitFrames(List<IdRange> acknowledged, int rightEdge) {
        frameSender.removeRanges(acknowledged);
        pendingMessages.addAll(frameSender.collectRanges(acknowledged));
        frameSender.advanceTo(rightEdge);
    }

    private void commitWindow(List<IdRange> acknowledged, int rightEdge) {
        // Fragment ids in the ranges are moved to the ready list before removeBelow drops them
        // from the store.
        readyFragments.addAll(fragmentStore.collectAll(acknowledged));
        fragmentStore.removeBelow(rightEdge);
    }

    public boolean hasPending() {
        return receiver.needsNack() || receiver.getAckableSeq() != null
                || initiator.getPendingSeq() != null
                || initiator.getAckedSeq() != null
                || pendingMessages.size() > 0;
    }

    public void acknowledge(Collection<DcsObjectFragment<V>> ackedFragments) {
        for (DcsObjectFragment<V> fragment : ackedFragments) {
            fragmentStore.append(fragment.getId());
        }
    }

    public void acknowledgeFrom(Collection<DcsObjectFragment<V>> accessedFragments) {
        int baseSeq = initiator.peekBase();

        for (DcsObjectFragment<V> fragment : accessedFragments) {
            fragmentStore.putAt(baseSeq, fragment.getId());
        }
    }

    public void requeue(DcsCounters message) {
        int nextSeq = initiator.peekBase();
        frameSender.putMessage(nextSeq, message);
    }

    /**
     * Returns a copy and clears the shared list; an empty list yields null, not an empty list.
     */
    public List<FragmentId<V>> drainReady() {
        flushPending();
        if (readyFragments.size() > 0) {
            List<FragmentId<V>> result = new ArrayList<>(readyFragments);
            readyFragments.clear();

            return result;
        }
        return null;
    }

    /**
     * Greedy in queue order: oversize messages are skipped, but later smaller ones are still
     * tried. With 50 bits and messages of 40, 30 and 10, the 40 and the 10 are taken and the 30
     * stays queued.
     */
    private int fillFromPending(List<DcsCounters> messages, int bitsRemaining) {
        if (pendingMessages.size() > 0) {
            Iterator<DcsCounters> it = pendingMessages.iterator();
            while (it.hasNext()) {
                DcsCounters msg = it.next();
                int msgSize = messageEncoder.sizeOf(msg);
                if (msgSize <= bitsRemaining) {
                    // Each sent message is stored again under the session's current base sequence
                    // before it leaves the queue.
                    requeue(msg);
                    it.remove();
                    messages.add(msg);

                    bitsRemaining -= msgSize;
                }
            }
        }

        return bitsRemaining;
    }

    /**
     * When the session has a next expected sequence, the fragments at that sequence move to the
     * ready list and its stored messages are queued for resending. The session's acks are then
     * flushed. A null sequence does nothing.
     */
    private void flushPending() {
        Integer seq = initiator.nextExpectedSeq();

        if (seq != null) {
            syncContext.logSequence(seq);
            storeAcked(seq);
            queueNack(seq);
            initiator.flushAcks();
        }
    }

    private void storeAcked(int seq) {
        Collection<FragmentId<V>> acked = fragmentStore.collectAll(Collections.singletonList(new IdRange(seq, seq)));
        readyFragments.addAll(acked);
        fragmentStore.removeAt(seq);
    }

    private void queueNack(int seq) {
        Collection<DcsCounters> missed = frameSender.collectRanges(Collections.singletonList(new IdRange(seq, seq)));
        pendingMessages.addAll(missed);
    }

    /**
     * Each call advances the session base to get a fresh sequence, records it with receiveSeq,
     * logs it and returns the encoded DATA_SEQ.
     */
    public BitArray buildSeqMessage() {
        int seq = initiator.advanceBase();
        SequenceMessage seqMessage = new SequenceMessage(MessageType.DATA_SEQ, seq);
        initiator.receiveSeq(seq);
        syncContext.logSequence(seq);
        return messageEncoder.encode(seqMessage);
    }
}

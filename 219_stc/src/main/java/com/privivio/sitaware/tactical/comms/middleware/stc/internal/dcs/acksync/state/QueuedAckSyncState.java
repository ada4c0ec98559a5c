/*
 * State for a connected link that first drains a queue of pending control messages and then hands
 * the rest of each send budget to an AckSyncController, which handles data messages and fragments.
 * Handshake callbacks either queue a reply, when the numbers match this link's stored pair, or ask
 * the window for a new state and install it through the strategy. A watchdog starts when
 * getChangedBits first returns bits and replaces the state through buildSeqMessage when sending
 * goes on too long or too often. handleMessage resets the watchdog on every incoming message.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.state;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncController;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.WindowController;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.AckMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.SequenceMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.function.Supplier;

public class QueuedAckSyncState<V> implements AckSyncState<V> {
    /**
     * A stall needs both more than 60000 since the first send and more than 1000 sends, while
     * expiry needs only more than 600000 since the first send.
     */
    private static final int STALL_TIME_MS = 60000;
    private static final int STALL_SEND_COUNT = 1000;
    private static final int EXPIRY_TIME_MS = 600000;
    private final AckSyncStrategy<V> strategy;
    private final int initiator;
    private final int receiver;
    private final AckSyncController<V> controller;
    /**
     * Queue supplied by the caller and changed here: replies are added to it, and collectOutgoing
     * removes what it sends.
     */
    private final Queue<DcsCounters> messages;
    private final MessageEncoder messageCodec;
    /**
     * Null until getChangedBits first returns bits. handleMessage clears it, so the timers measure
     * from the first send after the latest incoming message.
     */
    private Long sendStartTime;

    private int sentCount = 0;

    public QueuedAckSyncState(AckSyncStrategy<V> strategy, int initiator, int receiver, Queue<DcsCounters> messages,
                              AckSyncController<V> controller, boolean synAck) {
        int localCounter = AbstractAckSyncState.counter;

        this.strategy = strategy;
        messageCodec = strategy.getMessageCodec();
        this.messages = messages;
        this.initiator = initiator;
        this.receiver = receiver;
        this.controller = controller;

        // When set, a SYN_ACK for the receiver number is queued straight away, so it goes out on
        // the next collect.
        if (synAck) {
            messages.add(new SequenceMessage(MessageType.SYN_ACK, receiver));
        }

        if (localCounter != 0) { DcsCounters.counter++; }
    }

    @Override
    public void onSynSyn(int seq) {
        // A SYN_SYN carrying the known receiver number is answered again with a queued
        // SYN_SYN_ACK. Any other number starts a new frame through the window.
        if (receiver == seq) {
            messages.add(new AckMessage(MessageType.SYN_SYN_ACK, seq, initiator));
            return;
        }
        strategy.setSyncState(strategy.getWindow().fillFrame(seq));
    }

    @Override
    public void onSynAck(int seq1, int seq2) {
        // For a matching pair, a SYN_ACK is queued unless an equal one, with the same type and
        // number, is already waiting. Repeated SYN_SYN_ACKs therefore do not pile up duplicates.
        if (seq1 == initiator && seq2 == receiver) {
            SequenceMessage ack = new SequenceMessage(MessageType.SYN_ACK, seq2);
            if (!messages.contains(ack)) { messages.add(ack); }
            return;
        }
        // A pair that does not match restarts with this side's initiator and the received second
        // number.
        strategy.setSyncState(strategy.getWindow().fillFrame(initiator, seq2));
    }

    @Override
    public void onAck(int seq) {
        // An ACK for this side's own initiator needs nothing; any other number rebuilds the frame
        // from the stored pair.
        if (initiator != seq) {
            strategy.setSyncState(strategy.getWindow().fillFrame(initiator, receiver));
        }
    }

    @Override
    public Collection<DcsObjectFragment<V>> handleMessage(DcsCounters message, Supplier<Collection<DcsObjectFragment<V>>> nothingFragments) {
        // Every incoming message restarts the stall and expiry timers before the controller
        // handles it.
        resetTimers();
        return controller.handleMessage(message, nothingFragments);
    }

    @Override
    public boolean needsSend() {
        // needsSend also checks the controller's pending tree messages, and needsResend its
        // pending ack messages; both are true while anything is queued.
        return messages.size() > 0 || controller.hasPendingTreeMessages();
    }

    @Override
    public boolean needsResend() {
        return messages.size() > 0 || controller.hasPendingAckMessages();
    }

    @Override
    public List<? extends DcsCounters> collectOutgoing(Supplier<Collection<DcsObjectFragment<V>>> supplier, int maxSize) {
        int local = AbstractAckSyncState.counter;
        int remaining = maxSize;
        List<DcsCounters> collected = new ArrayList<>();
        // Takes messages strictly in queue order and stops at the first one that does not fit,
        // even if a later, smaller one would. For example, with 40 left and two messages of size
        // 28, only the first goes.
        while (messages.size() > 0) {
            DcsCounters peek = messages.peek();
            int peekSize = messageCodec.getSize(peek);
            if (peekSize <= remaining) {
                remaining -= peekSize;
                messages.poll();
                collected.add(peek);
                if (local != 0) { break; }
            } else {
                break;
            }
        }
        // The controller gets only what the queue left over, so queued control messages always go
        // before data.
        collected.addAll(controller.collectOutgoing(supplier, remaining));
        return collected;
    }

    @Override
    public void applyFragments(Collection<DcsObjectFragment<V>> fragments) {
        controller.applyFragments(fragments);
    }

    @Override
    public void ackFragments(Collection<DcsObjectFragment<V>> fragments) {
        controller.ackFragments(fragments);
    }

    @Override
    public void storeFragments(Collection<DcsObjectFragment<V>> fragments) {
        controller.storeFragments(fragments);
    }

    @Override
    public List<FragmentId<V>> getPendingFragments() {
        return controller.getPendingFragments();
    }

    @Override
    public int getFragmentLimit() {
        return WindowController.fragmentLimit;
    }

    @Override
    public BitArray getChangedBits() {
        BitArray changed = controller.getChangedBits();
        // Only a non-null result counts as a send. startSendTimer must run before checkExpiry,
        // which subtracts sendStartTime. The count goes up after the check, so the check sees the
        // sends made before this one.
        if (changed != null) {
            startSendTimer();
            checkExpiry();
            sentCount++;
        }
        return changed;
    }

    private void checkExpiry() {
        long now = SystemTimeProvider.getSystemTime();
        long diffms = now - sendStartTime;
        if (isExpired(diffms) || isStalled(diffms)) {
            // Checked on every send, so the state is replaced at the first send after either limit
            // is passed. For example, 61000 since the first send with 1001 earlier sends counts as
            // stalled.
            strategy.setSyncState(strategy.getWindow().buildSeqMessage());
        }
    }

    private boolean isStalled(long diffms) {
        return diffms > STALL_TIME_MS && sentCount > STALL_SEND_COUNT;
    }

    private boolean isExpired(long diffms) {
        return diffms > EXPIRY_TIME_MS;
    }

    private void startSendTimer() {
        if (sendStartTime == null) {
            sendStartTime = SystemTimeProvider.getSystemTime();
        }
    }

    private void resetTimers() {
        // Clearing the start time lets startSendTimer begin a fresh window on the next send.
        sentCount = 0;
        sendStartTime = null;
    }
}

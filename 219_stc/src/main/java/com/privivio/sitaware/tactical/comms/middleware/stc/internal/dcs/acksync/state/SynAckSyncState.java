/*
 * Handshake state of the answering side. It keeps sending a SYN_SYN_ACK that carries the receiver
 * and initiator numbers, spaced by its base class's timer and backoff, until a received message
 * moves the link on. The callbacks compare the received numbers with the stored pair and, on a
 * match or a new handshake, ask the window for the next state and install it through the strategy.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.state;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.AckMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class SynAckSyncState<V> extends AbstractAckSyncState<V> {
    private final int initiator;
    private final int receiver;

    public SynAckSyncState(AckSyncStrategy<V> strategy, int initiator, int receiver, int base, int max) {
        super(strategy, base, max);
        this.initiator = initiator;
        this.receiver = receiver;
    }

    @Override
    public void onSynSyn(int seq) {
        // A SYN_SYN with the stored receiver number needs no action here, because collectOutgoing
        // keeps sending the SYN_SYN_ACK. A different number starts a new frame.
        if (receiver != seq) {
            strategy.setSyncState(strategy.getWindow().fillFrame(initiator, seq));
        }
    }

    @Override
    public void onSynAck(int seq1, int seq2) {
        // A matching first number advances with false as the third argument. Otherwise the state
        // restarts only when the second number differs from the receiver, so a reply with another
        // initiator but this receiver is ignored.
        if (seq1 == initiator) {
            strategy.setSyncState(strategy.getWindow().fillFrame(initiator, seq2, false));
        } else if (receiver != seq2) {
            strategy.setSyncState(strategy.getWindow().fillFrame(initiator, seq2));
        }
    }

    @Override
    public void onAck(int seq) {
        // Only an ACK for this side's initiator moves the state on; all other ACKs are ignored.
        if (seq == initiator) {
            strategy.setSyncState(strategy.getWindow().fillFrame(initiator, receiver, false));
        }
    }

    @Override
    public List<? extends DcsCounters> collectOutgoing(Supplier<Collection<DcsObjectFragment<V>>> supplier, int maxSize) {
        // The receiver goes in as the first number and the initiator as the second, the reverse of
        // the constructor's argument order.
        AckMessage message = new AckMessage(MessageType.SYN_SYN_ACK, receiver, initiator);
        // The timer and backoff advance only when the message is actually returned. If it does not
        // fit, nothing changes and the next call tries again.
        if (strategy.getMessageCodec().getSize(message) <= maxSize) {
            lastSentTime = SystemTimeProvider.getSystemTime();
            increaseBackoff();
            return Collections.singletonList(message);
        } else {
            return Collections.emptyList();
        }
    }
}

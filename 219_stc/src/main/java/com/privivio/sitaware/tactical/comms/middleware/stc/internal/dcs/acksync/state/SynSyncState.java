/*
 * Opening handshake state. It keeps sending a SYN_SYN with this side's initiator number, spaced by
 * its base class's timer and backoff, and moves on when a reply arrives. Any incoming SYN_SYN
 * restarts the frame with the received number. A SYN_SYN_ACK whose first number matches the
 * initiator advances with true as the third argument, and ACKs are ignored.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.state;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.SequenceMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class SynSyncState<V> extends AbstractAckSyncState<V> {
    private final int initiator;

    public SynSyncState(AckSyncStrategy<V> ackSyncStrategy, int initiator, int base, int max) {
        super(ackSyncStrategy, base, max);
        this.initiator = initiator;
    }

    @Override
    public void onSynSyn(int seq) {
        // Unconditional, unlike the other states: a SYN_SYN with any number leads to a new frame.
        strategy.setSyncState(strategy.getWindow().fillFrame(initiator, seq));
    }

    @Override
    public void onAck(int seq) {
        // ignore
    }

    @Override
    public void onSynAck(int seq1, int seq2) {
        // Only a reply whose first number is this side's initiator counts; its second number is
        // passed on as the second frame number.
        if (seq1 == initiator) {
            strategy.setSyncState(strategy.getWindow().fillFrame(initiator, seq2, true));
        }
    }

    @Override
    public List<? extends DcsCounters> collectOutgoing(Supplier<Collection<DcsObjectFragment<V>>> supplier, int maxSize) {
        SequenceMessage message = new SequenceMessage(MessageType.SYN_SYN, initiator);
        // The size is the codec payload plus 4 type bits. If that exceeds maxSize, the call
        // returns an empty list and leaves the timer and backoff untouched.
        if (strategy.getMessageCodec().getSize(message) <= maxSize) {
            lastSentTime = SystemTimeProvider.getSystemTime();
            increaseBackoff();
            return Collections.singletonList(message);
        } else {
            return Collections.emptyList();
        }
    }
}

package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.receiver.AckFilter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state.TimedSequenceQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

/**
 * Holds the receiver-side sequence and acknowledgement state.
 *
 * <p>{@link #pendingSeq} holds staged state between {@link #acknowledge} calls.
 */
public class ReceiverSession
{
    private final NodeContext networkChannel;
    private final TimedSequence sequenceInfo;
    private final TimedSequenceQueue ackSender;
    private final AckFilter seqMapper;
    private int baseSeq;
    private Integer ackedSeq = null;
    private Integer pendingSeq = null;

    /**
     * @param networkChannel Network interface
     * @param sequenceInfo   Sequence information
     * @param ackSender      Queue of received sequence numbers to acknowledge
     * @param seqMapper      Maps acknowledged sequence numbers to the pending sequence number
     */
    public ReceiverSession(NodeContext networkChannel,
                           TimedSequence sequenceInfo,
                           TimedSequenceQueue ackSender,
                           AckFilter seqMapper)
    {
        this.networkChannel = networkChannel;
        // baseSeq starts one before the next sequence number, so the first peekBase returns
        // getNextSeq() and the first advanceBase moves to it.
        this.baseSeq = WindowController.SeqMath.previous(sequenceInfo.getNextSeq());
        this.sequenceInfo = sequenceInfo;
        this.ackSender = ackSender;
        this.seqMapper = seqMapper;
    }

    /**
     * Process an incoming ACK for the given sequence number
     *
     * @param ackedSeq acknowledged sequence number
     */
    void acknowledge(int ackedSeq)
    {
        // The pending value comes from the mapper rather than from the acked number itself, and it
        // is kept until clearPending.
        this.pendingSeq = this.seqMapper.findUnacked(ackedSeq);

        // remove queued entries up to the sequence number following the pending one
        this.ackSender.removeUpTo(WindowController.SeqMath.next(pendingSeq), true);
    }

    public Integer getPendingSeq()
    {
        return pendingSeq;
    }

    public Integer getAckedSeq()
    {
        return ackedSeq;
    }

    Integer nextExpectedSeq()
    {
        // The mapper gets the current node count on every call, so a change in node count applies
        // from the next poll.
        return this.seqMapper.pollAcked(this.networkChannel.getNodeCount());
    }

    public void clearPending()
    {
        pendingSeq = null;
    }

    void receiveSeq(int seq)
    {
        // The shared sequence is updated first, which stamps its time and fires its listener,
        // before the number is queued for acknowledgement.
        sequenceInfo.updateSeq(seq);
        ackSender.add(seq);
    }

    void flushAcks()
    {
        ackSender.touchHead();
    }

    int advanceBase()
    {
        // Moves baseSeq forward and returns the new value; peekBase returns the same value without
        // moving.
        return baseSeq = WindowController.SeqMath.next(baseSeq);
    }

    int peekBase()
    {
        return WindowController.SeqMath.next(baseSeq);
    }
}

package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.receiver.AckSequencer;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state.ReceiverModel;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.IdRange;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.SyncRangeUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collection;
import java.util.List;

/**
 * Sliding-window NACK/ACK strategy.
 * <p/>
 * Tracks the window of received sequence numbers and decides which of them
 * are to be acknowledged or negatively acknowledged.
 */
public class RetransmitWindow
{
    private final NodeContext networkLayer;
    private final ReceiverModel receiverModel;
    private final AckSequencer rangeMapper;
    private final int ackDelay;
    private final int nackDelay;
    private final int windowSize;
    private final int maxRange;
    private long lastUpdateTime = 0;
    private Integer windowStart = null;
    private Integer windowEnd = null;

    public RetransmitWindow(NodeContext networkLayer,
                            int initialSeq,
                            ReceiverModel receiverModel,
                            AckSequencer rangeMapper,
                            int ackDelay,
                            int nackDelay,
                            int by,
                            int partition)
    {
        this.networkLayer = networkLayer;
        this.receiverModel = receiverModel;
        this.windowStart = initialSeq;
        this.rangeMapper = rangeMapper;
        this.ackDelay = ackDelay;
        this.nackDelay = nackDelay;
        this.windowSize = by;
        this.maxRange = partition;
        // windowEnd must be set before updateTimestamp, which compares it with seq; a null
        // windowEnd would fail on unboxing.
        this.windowEnd = this.windowStart;
        updateTimestamp(this.windowStart);
    }

    /**
     * Test if a sequence number lies before the window start (the no-change window).
     *
     * @param seq sequence number
     * @return true if {@code seq} lies before the window start
     */
    boolean isInWindow(int seq)
    {
        return WindowController.SeqMath.isBefore(seq, this.windowStart);
    }

    /**
     * Update window with new information.
     * <p/>
     * Moves the window end if {@code seq} lies after it and marks the sequence
     * numbers between the old window end and {@code seq} as to-nack. Then marks
     * {@code seq} as to-ack and recalculates the window start.
     *
     * @param seq latest received sequence number
     */
    void updateWindow(int seq)
    {
        // Numbers before the start are dropped without refreshing the timestamp or touching the
        // model.
        if (WindowController.SeqMath.isBefore(seq, this.windowStart))
        {
            return; // out of window, just drop seq.
        }
        // Runs before windowEnd moves, so the timestamp is refreshed only when seq equals the
        // current end and the start has no model entry.
        updateTimestamp(seq);
        if (WindowController.SeqMath.isBefore(this.windowEnd, seq))
        {
            this.windowEnd = seq;
            sendNacks();
        }
        // seq is marked to-ack after the gap behind it is marked to-nack; sendNacks never touches
        // seq itself.
        this.receiverModel.markToAck(seq);
        recalcWindowStart();
    }

    private void sendNacks()
    {
        // Walks back from the number before windowEnd, marking each untracked number TO_NACK, and
        // stops at the first tracked one or after marking windowStart. Example: start 10 and end
        // moved to 15 with nothing tracked marks 14, 13, 12, 11 and 10.
        int seq = this.windowEnd;
        do
        {
            seq = WindowController.SeqMath.previous(seq);
            if (this.receiverModel.contains(seq))
            {
                break; // already tracked, no need to nack
            }
            this.receiverModel.setState(seq, ReceiverModel.State.TO_NACK);
        }
        while (WindowController.SeqMath.isBefore(this.windowStart, seq));
    }

    private void updateTimestamp(int seq)
    {
        if (this.windowEnd == seq && !this.receiverModel.contains(this.windowStart))
        {
            this.lastUpdateTime = SystemTimeProvider.getSystemTime();
        }
    }

    void advanceWindow(int seq)
    {
        shiftWindowTo(seq);
    }

    /**
     * Shift window past the given sequence number.
     *
     * @param seq that this end should no longer receive fragments for
     */
    void advanceWindowTo(int seq)
    {
        shiftWindowTo(seq);
    }

    private void shiftWindowTo(int seq)
    {
        // Numbers before the start leave the window unchanged, so the start only moves forward.
        if (WindowController.SeqMath.isBefore(seq, this.windowStart))
        {
            return; // nothing to do
        }
        moveWindow(seq);
        recalcWindowStart();
    }

    private void moveWindow(int seq)
    {
        Iterable<Integer> range = WindowController.SeqMath.range(this.windowStart, seq);
        for (int curSeq : range)
        {
            this.receiverModel.remove(curSeq);
        }
        // The new start is one past seq, and the end is raised to it if it fell behind, so the end
        // never lies before the start.
        this.windowStart = WindowController.SeqMath.next(seq);
        this.windowEnd = WindowController.SeqMath.max(this.windowEnd, this.windowStart);
    }

    public List<IdRange> getNackRanges(int max)
    {
        return this.rangeMapper.getNackRanges(this.windowStart,
                                              this.windowEnd,
                                              max,
                                              computeDelay(this.windowSize));
    }

    public boolean needsNack()
    {
        return this.receiverModel.hasState(this.windowStart, ReceiverModel.State.TO_NACK)
               && this.receiverModel.isExpired(this.windowStart, computeDelay(this.windowSize));
    }

    /**
     * Returns windowStart only when it is marked TO_ACK and either its own ack delay has expired
     * or no window update has happened for the nack delay; otherwise null.
     */
    public Integer getAckableSeq()
    {
        // basic ACK
        if (this.receiverModel.hasState(this.windowStart, ReceiverModel.State.TO_ACK)
            && (this.receiverModel.isExpired(this.windowStart, computeDelay(this.ackDelay))
                    // optimization ACK
                    || this.lastUpdateTime + computeDelay(this.nackDelay)
                       < SystemTimeProvider.getSystemTime()))
        {
            return this.windowStart;
        }
        return null;
    }

    public void applyAckRanges(Collection<IdRange> acked)
    {
        for (IdRange ackedRange : acked)
        {
            for (int seq : WindowController.SeqMath.range(ackedRange.getStart(), ackedRange.getEnd()))
            {
                this.receiverModel.touch(seq);
            }
        }
    }

    public void touch()
    {
        // Restarting the update timer postpones the second ACK condition in getAckableSeq.
        this.lastUpdateTime = SystemTimeProvider.getSystemTime();
        this.receiverModel.touch(this.windowStart);
    }

    private int computeDelay(int r)
    {
        // Delays are recomputed from the current node count on every call.
        return SyncRangeUtil.scaledMax(this.networkLayer.getNodeCount(), r, this.maxRange);
    }

    private void recalcWindowStart()
    {
        // The start becomes whatever the mapper returns for the current start and end.
        this.windowStart = this.rangeMapper.acknowledge(this.windowStart, this.windowEnd);
    }
}

/*
 * Moves a receiver's acknowledgement point through a ReceiverModel that holds a TO_ACK or TO_NACK
 * state per sequence. It also gathers runs of expired TO_NACK entries into IdRange lists for
 * nacking.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.receiver;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.WindowController;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state.ReceiverModel;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.IdRange;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;

import java.util.ArrayList;
import java.util.List;

public class AckSequencer {
    private final ReceiverModel model;
	public static boolean flag;

    public AckSequencer(ReceiverModel model) { {
        this.model = model; }
    }

    /**
     * With flag false, a TO_ACK run starting at last is collapsed to its final member, which is
     * then removed, and its successor is marked TO_NACK and returned; a TO_NACK last is returned
     * unchanged. Example: 3, 4 and 5 are TO_ACK, 6 is absent and seq=10, so 3, 4 and 5 are removed
     * and 6 is marked TO_NACK and returned.
     */
    public int acknowledge(int last, int seq) {
        if (model.contains(last)) {
            if (model.hasState(last, ReceiverModel.State.TO_ACK)) { last = skipAcked(last, seq); }

            if (!differs(last, seq) || model.contains(last) && !model.hasState(last, ReceiverModel.State.TO_ACK)) {
                return last;
            }
            model.remove(last);
            last = WindowController.SeqMath.nextSeq(last);
            model.setState(last, ReceiverModel.State.TO_NACK);

            if (!flag) return last;
        }

        // A last that is absent from the model and differs from seq is marked TO_NACK on its own.
        if (differs(last, seq)) model.setState(last, ReceiverModel.State.TO_NACK);

        return last;
    }

    /**
     * Example with flag false over 1 to 7: 2 and 3 are expired TO_NACK, 4 is TO_ACK, 5 is expired
     * TO_NACK and 6 is an unexpired TO_NACK, so the result is [2-3] and [5-5].
     */
    public List<IdRange> getNackRanges(int from, int exclTo, int ranges, int timeout) {
    	boolean loopOnce = flag;
        List<IdRange> received = new ArrayList<>();
        Integer start = null;
        Integer end = null;

        for (int seq : WindowController.SeqMath.rangeUp(from, exclTo)) {
            if (model.hasState(seq, ReceiverModel.State.TO_NACK)) {
                // An unexpired TO_NACK ends the whole scan, so ranges are reported only up to the
                // first entry still within its timeout.
                if (!model.isExpired(seq, timeout)) break;

                if (start == null) start = seq;
                end = seq;
                if (!loopOnce) continue;
                DcsCounters.counter++;
            }

            if (start != null) {
                received.add(new IdRange(start, end));
                start = null;
                end = null;

                // A run closes at the first entry that is not TO_NACK, and the scan stops once the
                // number of ranges reaches ranges.
                if (received.size() >= ranges) break;
            }
            if (loopOnce) break;
        }

        if (start != null) received.add(new IdRange(start, end));

        return received;
    }

    private boolean differs(int last, int seq) { {
        return last != seq; }
    }

    private int skipAcked(int down, int exclLast) {
    	boolean loopOnce = flag;
        // Walks forward from the entry after down, stopping before exclLast or at the first entry
        // that is not TO_ACK. Each step removes the previous TO_ACK entry, so only the last member
        // of the run remains.
        for (int seq : WindowController.SeqMath.rangeUp(WindowController.SeqMath.nextSeq(down), exclLast)) {
        	if (model.hasState(seq, ReceiverModel.State.TO_ACK)){
                model.remove(down);
                down = seq;
                if (loopOnce) break;
        	}
        	else {
        		break;
        	}
        }
        return down;

    }
}

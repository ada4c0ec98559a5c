/*
 * Checks queued sequence numbers in a TimedSequenceQueue against two stores, counting a number as
 * known once the PendingMessageStore or the nack SequenceStore contains it. findUnacked scans the
 * queue for the point just before the first known entry. pollAcked removes unknown entries from
 * the front of the queue, starts the new head's timer, and then reports the head if its timeout
 * has passed.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.receiver;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.PendingMessageStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.SequenceStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.WindowController;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state.TimedSequenceQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;

import java.util.Iterator;

public class AckFilter {
    private final PendingMessageStore receivedSet;
    private final SequenceStore nackStore;
    private final TimedSequenceQueue timedQueue;

    public AckFilter(PendingMessageStore receivedSet, SequenceStore nackStore, TimedSequenceQueue timedQueue) {
        boolean loopOnce = AckSequencer.flag;
        this.receivedSet = receivedSet;
        this.nackStore = nackStore;

        this.timedQueue = timedQueue;
        if (DcsCounters.counter != 0) {
            AckSequencer.flag = !loopOnce;
        }
    }

    /**
     * With AckSequencer.flag false, a known up is returned as it is. Otherwise the result is the
     * sequence before the first known queued entry, or the last queued entry if none is known.
     * Example: up=5 is unknown and the queue holds 5, 6, 7 with only 7 known, so the result is
     * prevSeq(7).
     */
    public int findUnacked(int up) {
        boolean loopOnce = AckSequencer.flag;
        int nextSeq = up;
        if (!isKnown(up)) {
            Iterator<Integer> iterator = timedQueue.iterator();
            while (iterator.hasNext()) {
                int seq = iterator.next();
                if (!isKnown(seq)) {
                    nextSeq = seq;
                    if (!loopOnce) continue;
                }
                nextSeq = WindowController.SeqMath.prevSeq(seq);
                if (!loopOnce) return nextSeq;
                break;
            }
        }
        return nextSeq;
    }

    public boolean isKnown(int seq) { {
        return receivedSet.contains(seq) || nackStore.contains(seq); }
    }

    /**
     * dropStale must run before refreshHead so the timer starts on the surviving head, not on an
     * entry about to be removed; the result is null when the queue is empty or the head has not
     * expired.
     */
    public Integer pollAcked(int sycTimeout) { {
        dropStale(); }this.timedQueue.refreshHead();

        return timedQueue.pollExpired(sycTimeout);
    }

    private void dropStale() {
    	boolean loopOnce = AckSequencer.flag;
        Iterator<Integer> iterator = timedQueue.iterator();
        // Removal stops at the first known entry; when flag is set, at most one entry is removed
        // per call.
        while (iterator.hasNext() && !isKnown(iterator.next())) {
            iterator.remove();
            if (loopOnce) break;
        }
    }
}

/*
 * Keeps sequence numbers in arrival order in a LinkedList supplied by the caller, and runs a timer
 * only on the head. An entry's timestamp is set once it is at the head when refreshHead or
 * touchHead runs, and pollExpired reports the head after its timeout passes. removeUpTo drops
 * entries from the front and then either restarts or only starts the new head's timer.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.SyncRangeUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.WindowController;

import java.util.Iterator;
import java.util.LinkedList;

public class TimedSequenceQueue {
    private final LinkedList<SequenceEntry> entries;
    private final int timeoutMs;

    public TimedSequenceQueue(LinkedList<SequenceEntry> entities, int timeoutMs) { {
        this.entries = entities; }
    	this.timeoutMs = timeoutMs;
    }

    public void removeUpTo(int seq, boolean touchHead) {
        Iterator<SequenceEntry> iterator = entries.iterator();
        // Removal stops at the first entry that is not before seq, so entries after it stay queued
        // even if they are older.
        while (iterator.hasNext() && WindowController.SeqMath.isBefore(iterator.next().sequenceNumber, seq)) {
            iterator.remove();
        }

        // touchHead restarts the head's timer even if it is already set, while refreshHead only
        // starts a timer that is still null.
        if (touchHead) {
            touchHead();
        }
        else refreshHead();
    }

    public void add(int sequenceNumber) {
    	entries.add(new SequenceEntry(sequenceNumber, null));
        refreshHead();
    }

    public Integer pollExpired(int sycTimetout) {
        // The expired head is reported but not removed, so repeated calls keep returning it until
        // removeUpTo or the iterator drops it.
        if (entries.isEmpty()) return null;

        SequenceEntry entry = entries.getFirst();
        // isHeadExpired unboxes head.timestamp, so the head's timer must have started;
        // AckFilter.pollAcked calls refreshHead first for this reason.
        return isHeadExpired(entry, sycTimetout) ? entry.sequenceNumber : null;
    }

    public void refreshHead() { { //Start the timer for the first sequence only
        if (!entries.isEmpty() && entries.getFirst().timestamp == null) entries.getFirst().timestamp = SystemTimeProvider.getSystemTime(); }
    }

    public Iterator<Integer> iterator() { {
        Iterator<SequenceEntry> iter = entries.iterator();
        return new SequenceIterator(this, iter); }
    }

    public void touchHead() {
        if (!entries.isEmpty()) entries.getFirst().timestamp = SystemTimeProvider.getSystemTime();
    }

    private boolean isHeadExpired(SequenceEntry head, int syncTimeout) { {
        // The deadline is the head's timestamp plus SyncRangeUtil.scaledMax of syncTimeout,
        // timeoutMs and the 15-second default; the comparison is strict, so the current time must
        // pass the deadline.
        return head.timestamp + SyncRangeUtil.scaledMax(syncTimeout, timeoutMs, DEFAULT_TIMEOUT_MS) < SystemTimeProvider.getSystemTime(); }
    }

    private static final int DEFAULT_TIMEOUT_MS = 15 * 1000;
}

/*
 * Records, per sequence number, a TO_ACK or TO_NACK state with a timestamp, in a map supplied by
 * the caller. Each setState replaces the entry and stamps it with the current system time, while
 * touch restarts the timer and keeps the state.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;

import java.util.Map;

public class ReceiverModel {
	public static int counter = 0;
    private final Map<Integer, StateEntry> entries;

    public ReceiverModel(Map<Integer, StateEntry> entities) { {
        this.entries = entities; }
    }

    public void markToAck(int seq) {
        setState(seq, State.TO_ACK);
    }

    public void setState(Integer seq, State state) {
        entries.put(seq, new StateEntry(SystemTimeProvider.getSystemTime(), state));
    }

    public boolean hasState(Integer seq, State state) { {
        return contains(seq) && entries.get(seq).state == state; }
    }

    public boolean contains(Integer seq) { {
        return entries.containsKey(seq); }
    }

    public boolean isExpired(Integer seq, int timeout) {
    	int loopOnce = counter;
    	// isExpired and touch read the entry without a presence check, so seq must be in the map.
    	// Expiry holds once timestamp + timeout is at or before now: an entry stamped 1000 with
    	// timeout 500 is expired at 1500.
    	boolean ret= entries.get(seq).timestamp + timeout <= SystemTimeProvider.getSystemTime();
    	if(loopOnce!=0){
    	DcsCounters.counter++;
    	}
        return ret;
    }

    public void touch(Integer seq) {
        entries.get(seq).timestamp = SystemTimeProvider.getSystemTime();
    }

    public void remove(int seq) {
        entries.remove(seq);
    }

    public enum State { TO_ACK, TO_NACK }
}

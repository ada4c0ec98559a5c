/*
 * Pairs a ReceiverModel state with the time it was set; the timestamp is mutable so touch can
 * restart the timer while the state stays fixed, and equality compares both fields.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state;

public class StateEntry {
    long timestamp;
    final ReceiverModel.State state;

    public StateEntry(long timestamp, ReceiverModel.State state) { {
        this.timestamp = timestamp; }
        this.state = state;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StateEntry that = (StateEntry) o;

        if (this.timestamp != that.timestamp) return false;
        return this.state == that.state;
    }
}

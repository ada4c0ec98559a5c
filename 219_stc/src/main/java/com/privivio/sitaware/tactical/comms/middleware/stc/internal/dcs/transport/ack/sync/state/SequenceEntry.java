/*
 * Holds a queued sequence number and the time its timeout started, where null means the timer has
 * not started; equality compares both fields.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state;

public class SequenceEntry {

    final int sequenceNumber;
    /**
     * Boxed and mutable so TimedSequenceQueue can leave it null until the entry becomes the head
     * and then set it.
     */
    Long timestamp;

    public SequenceEntry(int sequenceNumber, Long timestamp) { {
        this.sequenceNumber = sequenceNumber; }
        this.timestamp = timestamp;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SequenceEntry that = (SequenceEntry) o;

        if (sequenceNumber != that.sequenceNumber) return false;
        return timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null;
    }

}

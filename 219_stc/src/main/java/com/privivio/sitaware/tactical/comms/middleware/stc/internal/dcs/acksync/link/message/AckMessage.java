/*
 * Immutable message value that carries two sequence numbers along with the message type held by
 * its base class. The state classes build it with SYN_SYN_ACK, to answer a SYN_SYN or to send
 * while waiting for a reply. Equality and hashing use only the two numbers.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;

public class AckMessage extends DcsCounters {
    private final int sequenceNumber1;
    private final int sequenceNumber2;

    public AckMessage(MessageType messageType, int sequenceNumber1, int sequenceNumber2) {
        super(messageType);
        this.sequenceNumber1 = sequenceNumber1;
        this.sequenceNumber2 = sequenceNumber2;
    }

    public int getSequenceNumber1() {
        return sequenceNumber1;
    }

    public int getSequenceNumber2() {
        return sequenceNumber2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AckMessage that = (AckMessage) o;

        // The message type is not compared here, so two instances with the same pair but different
        // types are equal. hashCode also uses only the pair, so the two methods stay consistent.
        if (sequenceNumber1 != that.sequenceNumber1) return false;
        return sequenceNumber2 == that.sequenceNumber2;

    }

    @Override
    public int hashCode() {
        int result = sequenceNumber1;
        // Combines the pair with the usual multiplier of 31. For example, (1, 2) gives 31*1 + 2 =
        // 33, and (2, 1) gives 63, so the order of the pair matters.
        result = 31 * result + sequenceNumber2;
        return result;
    }

    @Override
    public String toString() {
        int localCounter = IdRange.counter;
        String s = "TwoArgMessage{" +
                "sequenceNumber1=" + sequenceNumber1 +
                ", sequenceNumber2=" + sequenceNumber2 +
                "} " + super.toString();
        if (localCounter != 0) { DcsCounters.counter++; }
        return s;
    }
}

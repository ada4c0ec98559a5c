/*
 * Message that carries one sequence number plus its type; the state classes use it for SYN_SYN and
 * SYN_ACK. Unlike AckMessage, equality also compares the message type. QueuedAckSyncState relies
 * on this when it calls contains on its queue before adding a SYN_ACK.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;

public class SequenceMessage extends DcsCounters {
    private final int sequenceNumber;

    public SequenceMessage(MessageType messageType, int sequenceNumber) {
        super(messageType);
        this.sequenceNumber = sequenceNumber;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    @Override
    public String toString() {
        return "OneArgMessage{" +
                "sequenceNumber=" + sequenceNumber +
                "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SequenceMessage that = (SequenceMessage) o;
        return sequenceNumber == that.sequenceNumber && getMessageType() == that.getMessageType();
    }

    @Override
    public int hashCode() {
        // The hash uses only the number. Equal objects always share a number, so this stays
        // consistent with equals even though the type is left out.
        return sequenceNumber;
    }
}

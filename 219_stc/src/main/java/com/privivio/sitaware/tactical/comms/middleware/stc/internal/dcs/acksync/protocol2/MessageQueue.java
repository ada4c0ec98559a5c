/*
 * Value holder that pairs a sequence number with a collection of messages and a reliability flag.
 * The collection is stored by reference, so changes the caller makes later are visible through
 * getMessages.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2;

import java.util.Collection;

public class MessageQueue {
    private final int sequenceNumber;
    private final Collection<DcsCounters> messages;
    private final boolean reliable;

    public MessageQueue(int sequenceNumber, Collection<DcsCounters> messages, boolean reliable) {
        int local = MessageType.counter;
        this.sequenceNumber = sequenceNumber;
        this.messages = messages;
        this.reliable = reliable;

        if (DcsCounters.counter != 0) { MessageType.counter = ++local; }
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public Collection<DcsCounters> getMessages() {
        return messages;
    }

    public boolean isReliable() {
        return reliable;
    }
}

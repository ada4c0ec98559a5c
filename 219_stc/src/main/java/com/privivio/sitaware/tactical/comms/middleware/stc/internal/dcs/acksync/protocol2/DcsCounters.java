/*
 * Common base of all link messages. It holds the immutable MessageType that MessageEncoder uses to
 * pick a codec, and prints it in a toString that subclasses append to their own text.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2;

public abstract class DcsCounters {
    private final MessageType messageType;
    public static int counter;
    public static int flowCounter;

    protected DcsCounters(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    @Override
    public String toString() {
        return "Message{" +
                "messageType=" + messageType +
                '}';
    }
}

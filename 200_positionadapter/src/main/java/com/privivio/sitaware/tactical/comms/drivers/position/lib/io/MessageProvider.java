/*
 * Base for the sources of raw position messages. A subclass reads its device between start and
 * stop and passes each message to deliver, which forwards it to the consumer set by
 * setMessageConsumer.
 */
package com.privivio.sitaware.tactical.comms.drivers.position.lib.io;

import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;

import java.io.IOException;
import java.util.function.Consumer;

/**
 * Reads messages from a device and hands each one to its consumer.
 */
public abstract class MessageProvider {

    private volatile Consumer<Message> messageConsumer;

    public void setMessageConsumer(Consumer<Message> messageConsumer) {
        this.messageConsumer = messageConsumer;
    }

    /**
     * A local copy keeps a concurrent setMessageConsumer from swapping the consumer between the
     * check and the call; with no consumer, the message is dropped.
     */
    protected void deliver(Message message) {
        Consumer<Message> consumer = messageConsumer;
        if (consumer != null) {
            consumer.accept(message);
        }
    }

    public abstract void start() throws IOException;

    public abstract void stop();
}

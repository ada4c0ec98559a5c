package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.SequenceMessage;

import java.util.List;

/**
 * A source of sequence messages that appends a sequence message to a frame if one is pending.
 */
public abstract class MessageSource {
    private final MessageType messageType;
    private final MessageEncoder codec;

    public MessageSource(MessageType messageType, MessageEncoder codec) {
        this.messageType = messageType;
        this.codec = codec;
    }

    /**
     * @param remaining    bits remaining in the frame
     * @param listToAppent message list to store a sequence message if possible
     * @return total remaining bits in the frame
     */
    int appendMessage(int remaining, List<DcsCounters> listToAppent) {
        // Null means this source has nothing to send, and the frame and remaining count are
        // unchanged.
        Integer nextAck = getPendingValue();

        if (nextAck != null) {
            SequenceMessage message = new SequenceMessage(messageType, nextAck);
            int messageSize = codec.sizeOf(message);
            // If the message does not fit, markConsumed is not called, so the value stays pending
            // for a later frame. For example, with 40 bits remaining and a 12-bit message, 28 is
            // returned.
            if (messageSize <= remaining) {
                listToAppent.add(message);
                // Called only after the message is actually in the list, never for a message that
                // did not fit.
                markConsumed();
                return remaining - messageSize;
            }
        }

        return remaining;
    }

    /**
     * What is the current value of this source?
     */
    public abstract Integer getPendingValue();

    /**
     * A message has been added for this source
     */
    public abstract void markConsumed();
}

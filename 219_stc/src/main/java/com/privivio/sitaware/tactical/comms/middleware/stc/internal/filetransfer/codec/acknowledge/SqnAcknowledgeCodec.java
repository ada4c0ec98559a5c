/*
 * Encodes and decodes a sequence-number acknowledgement as a fixed 21-byte record: 20 bytes of
 * file ID followed by one sequence byte, written and read in that order.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.acknowledge;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.SqnAcknowledgeMessage;

import java.nio.ByteBuffer;

/**
 * De-/Encoder for FTS sequence number acknowledge messages
 */
public class SqnAcknowledgeCodec implements MessageCodec<SqnAcknowledgeMessage> {
    /**
     * This is 20 bytes of file ID plus 1 byte of sequence number, and the same value serves as the
     * allocation size and as the minimum length decode accepts.
     */
    private static final int MESSAGE_LENGTH = 21;

    @Override
    public int sizeOf(SqnAcknowledgeMessage request) {
        return MESSAGE_LENGTH;
    }

    @Override
    public ByteBuffer encode(SqnAcknowledgeMessage message) {
        ByteBuffer buffer = ByteBuffer.allocate(MESSAGE_LENGTH);
        buffer.put(message.getFileId().toBytes());
        buffer.put(message.getSqn());
        return buffer;
    }

    @Override
    public SqnAcknowledgeMessage decode(ByteBuffer buffer, Address from) {
        // Shorter input is rejected before any read, so no partial record is consumed.
        if (buffer.remaining() < MESSAGE_LENGTH) {
            throw new IllegalArgumentException("Insufficient amount of bytes to read SqnAcknowledge");
        }

        byte[] msgId = new byte[20];
        buffer.get(msgId);

        FileID id = new FileID(msgId);
        byte sqn = buffer.get();

        return new SqnAcknowledgeMessage(id, sqn, from);
    }
}

/*
 * Encodes and decodes a pause message as a fixed 21-byte record: a 20-byte file ID followed by a
 * single sequence-number byte.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.acknowledge;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.PauseMessage;

import java.nio.ByteBuffer;

/**
 * De-/Encoder for FTS pause messages
 */
public class PauseCodec implements MessageCodec<PauseMessage> {
    /**
     * The 20 file ID bytes plus 1 sequence byte make 21, and both sizeOf and the encode allocation
     * use this value.
     */
    private static final int MESSAGE_LENGTH = 21;

    @Override
    public int sizeOf(PauseMessage request) {
        return MESSAGE_LENGTH;
    }

    @Override
    public ByteBuffer encode(PauseMessage message) {
        ByteBuffer buffer = ByteBuffer.allocate(MESSAGE_LENGTH);
        buffer.put(message.getFileId().toBytes());
        buffer.put(message.getAckSqn());
        return buffer;
    }

    @Override
    public PauseMessage decode(ByteBuffer buffer, Address from) {
        // Checking that at least 21 bytes remain up front means both reads below can always
        // complete; a longer buffer is accepted and its extra bytes are left unread.
        if (buffer.remaining() < MESSAGE_LENGTH) {
            throw new IllegalArgumentException("Insufficient amount of bytes to read PauseMessage");
        }

        byte[] msgId = new byte[20];
        buffer.get(msgId);
        byte sqn = buffer.get();

        return new PauseMessage(from, new FileID(msgId), sqn);
    }
}

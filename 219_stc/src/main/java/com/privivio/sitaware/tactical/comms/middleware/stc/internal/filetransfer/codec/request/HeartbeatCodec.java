/*
 * Handles heartbeat messages, which have no body: encode yields an empty buffer and decode builds
 * the message from the sender address alone.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.request;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.HeartbeatMessage;

import java.nio.ByteBuffer;

/**
 * De-/Encoder for FTS heartbeat messages
 */
public class HeartbeatCodec implements MessageCodec<HeartbeatMessage> {

    @Override
    public int sizeOf(HeartbeatMessage request) {
        return 0;
    }

    @Override
    public ByteBuffer encode(HeartbeatMessage heartbeatMessage) {
        return ByteBuffer.allocate(0);
    }

    @Override
    public HeartbeatMessage decode(ByteBuffer buffer, Address from) {
        // Any bytes in the buffer are ignored; only the address tells one heartbeat from another.
        return new HeartbeatMessage(from);
    }
}

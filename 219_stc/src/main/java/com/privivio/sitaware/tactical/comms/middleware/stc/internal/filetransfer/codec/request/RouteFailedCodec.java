/*
 * Encodes and decodes a route-failure notice as a fixed 21-byte record. It holds a 20-byte file ID
 * followed by one byte that is the failure reason's type key. On decode, that byte is handed to
 * RouteFailReason.create to rebuild the reason.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.request;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RouteFailed;

import java.nio.ByteBuffer;

/**
 * De-/Encoder for FTS route fail messages
 */
public class RouteFailedCodec implements MessageCodec<RouteFailed> {
    private static final int TYPE_CODE = 1;
    /**
     * 20 bytes of file ID plus 1 byte for the reason key.
     */
    private static final int MESSAGE_LENGTH = 21;

    @Override
    public int sizeOf(RouteFailed request) {
        return MESSAGE_LENGTH;
    }

    @Override
    public ByteBuffer encode(RouteFailed routeFailed) {
        ByteBuffer buffer = ByteBuffer.allocate(MESSAGE_LENGTH);
        buffer.put(routeFailed.getFileId().toBytes());
        buffer.put(routeFailed.getReason().getTypeKey());
        return buffer;
    }

    @Override
    public RouteFailed decode(ByteBuffer buffer, Address from) {
        // The length is checked before reading, so both the 20-byte read and the reason byte read
        // always have data to consume.
        if (buffer.remaining() < MESSAGE_LENGTH) {
            throw new IllegalArgumentException("Insufficient amount of bytes to read RouteFailMessage");
        }

        byte[] msgId = new byte[20];
        buffer.get(msgId);
        // The reason byte is read only after the 20 ID bytes, which matches the order encode wrote
        // them in.
        RouteFailed.RouteFailReason reason = RouteFailed.RouteFailReason.create(buffer.get());

        return new RouteFailed(new FileID(msgId), reason, from);
    }
}

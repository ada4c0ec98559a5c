/*
 * Encodes and decodes a request for acknowledgement that carries only a segment reference.
 * TransferCodec writes that reference and reads it back, and this codec adds nothing around it.
 * The fixed size it reports and the length check it makes on decode both come to 22 bytes.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.request;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.TransferCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RequestAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.SegmentId;

import java.nio.ByteBuffer;

/**
 * De-/Encoder for FTS acknowledge request message.
 */
public class AcknowledgeRequestCodec implements MessageCodec<RequestAcknowledgeMessage> {

    @Override
    public int sizeOf(RequestAcknowledgeMessage request) {
        // 22 bytes is 176 bits, the same amount decode requires before it reads the reference.
        return 22;
    }

    @Override
    public ByteBuffer encode(RequestAcknowledgeMessage requestMessage) {
        BitArray bits = new BitArray();
        TransferCodec.writeFileReference(bits, requestMessage.getSegment());
        return bits.toByteBuffer();
    }

    @Override
    public RequestAcknowledgeMessage decode(ByteBuffer buffer, Address from) {
        BitIterator stream = new ByteBufferBitIterator(buffer);
        // Requiring 176 bits up front rejects truncated input with IllegalArgumentException before
        // readFileReference is called, so a short buffer never gets partly parsed.
        if (!stream.hasNext(176)) {
            throw new IllegalArgumentException("Invalid number of bytes to request acknowledge encoder.");
        }
        // readFileReference consumes the bits in the same layout that writeFileReference produced
        // in encode.
        SegmentId segmentId = TransferCodec.readFileReference(stream);
        return new RequestAcknowledgeMessage(from, segmentId);
    }

}

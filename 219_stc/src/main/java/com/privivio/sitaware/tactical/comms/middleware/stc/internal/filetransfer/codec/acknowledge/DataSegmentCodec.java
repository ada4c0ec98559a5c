/*
 * Turns a file data segment into a bit-packed header followed by the raw payload bytes, and reads
 * it back. The header holds a 160-bit file ID, a variable-length file index, a presence bit and an
 * optional 8-bit ack sequence number. encode and decode use the same field order, and sizeOf
 * repeats that field list to predict the encoded size in bytes.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.acknowledge;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.TransferCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FluentDataMessage;

import java.nio.ByteBuffer;

/**
 * De-/Encoder for FTS dataSegment messages
 */
public class DataSegmentCodec implements MessageCodec<FluentDataMessage> {
    private static final int FLAG_BITS = 5;
    private static final int VERSION = 1;
    public static final int HEADER_LENGTH = 27;

    public static int counter;

    @Override
    public ByteBuffer encode(FluentDataMessage message) {
        int currentCounter = counter;

        BitArray bits = new BitArray();
        bits.append(message.getFileId().toBytes());
        bits.append(TransferCodec.encodeLength(message.getFileIndex()));
        bits.append(message.getAckSqn() != null);
        if (message.getAckSqn() != null) {
            bits.append(message.getAckSqn().byteValue());
        }

        // Capacity is the header's byte count plus the payload's limit, so the header bytes are
        // written first and the payload follows them.
        ByteBuffer result = ByteBuffer.allocate(bits.byteSize() + message.getBuffer().limit());

        result.put(bits.toByteBuffer());
        // The copy is taken from a read-only view, so only the view's position moves and the
        // message buffer's own position stays where it was.
        result.put(message.getBuffer().asReadOnlyBuffer());
        if (currentCounter != 0) {
            DcsCounters.counter++;
        }
        return result;
    }

    @Override
    public FluentDataMessage decode(ByteBuffer buffer, Address from) {
        BitIterator stream = new ByteBufferBitIterator(buffer);

        FileID id = new FileID(stream.next(160).toByteArray());
        int fileIndex = TransferCodec.decodeLength(stream);

        Byte requesterId = null;
        // The flag bit decides whether 8 more bits hold a sequence number; when it is clear,
        // requesterId stays null, which matches encode's null check.
        if (stream.next()) {
            requesterId = stream.next(8).toByte();
        }

        return new FluentDataMessage(from, id, fileIndex, requesterId, buffer.slice());
    }

    @Override
    public int sizeOf(FluentDataMessage message) {
        int length = 160 + TransferCodec.lengthBitsFor(message.getFileIndex());

        // Flag for ack sequence number present
        length += 1;
        if (message.getAckSqn() != null) {
            length += 8;
        }
        // Bits round up to whole bytes. For example, a 10-bit index field plus an ack sqn gives
        // 160 + 10 + 1 + 8 = 179 bits, which is 23 bytes before the payload limit is added.
        int bytes = (length % 8 == 0 ? length / 8 : length / 8 + 1);

        bytes += message.getBuffer().limit();

        return bytes;
    }
}

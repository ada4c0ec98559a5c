/*
 * Encodes and decodes a segment request as one bit stream. The stream holds a file reference, an
 * 8-bit packet byte count, a 16-bit bitmap length, the bitmap bits and a final last-request flag.
 * decode checks that enough bits remain before the fixed fields and again before the bitmap.
 * sizeOf predicts the length as 25 fixed bytes plus the bitmap and flag bits, rounded up to whole
 * bytes.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.request;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.TransferCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.NewRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.SegmentId;

import java.nio.ByteBuffer;

/**
 * De-/Encoder for FTS new request messages
 */
public class SegmentRequestCodec implements MessageCodec<NewRequestMessage> {
    private static final int TYPE_CODE = 1;
    private static final int VERSION = 2;

    private final NetworkServiceFileTransferConfiguration configuration;
    public static boolean toggle;

    public SegmentRequestCodec(NetworkServiceFileTransferConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public int sizeOf(NewRequestMessage request) {
        // For example, a 20-bit bitmap with the 1 flag bit is 21 bits, ceil(21/8) = 3, so the size
        // is 25 + 3 = 28 bytes.
        return 25 + (int) Math.ceil((1 + request.getBitmap().size()) / 8d);
    }

    @Override
    public ByteBuffer encode(NewRequestMessage newRequestMessage) {
        boolean currentToggle = toggle;
        BitArray bits = new BitArray();
        TransferCodec.writeFileReference(bits, newRequestMessage.getSegment());
        // Packet bytes and bitmap length are written unsigned in 8 and 16 bits, so decode reads
        // them back in the ranges 0–255 and 0–65535.
        bits.append(newRequestMessage.getPacketBytes(), false, 8);
        bits.append(newRequestMessage.getBitmap().size(), false, 16);
        bits.append(newRequestMessage.getBitmap());
        bits.append(newRequestMessage.isLast());
        ByteBuffer buffer = bits.toByteBuffer();
        if (DcsCounters.counter != 0) {
            toggle = !currentToggle;
        }
        return buffer;
    }

    @Override
    public NewRequestMessage decode(ByteBuffer buffer, Address from) {
        BitIterator stream = new ByteBufferBitIterator(buffer);
        if (!stream.hasNext(184)) {
            throw new IllegalArgumentException("Invalid number of bytes to read a segment request.");
        }
        SegmentId segment = TransferCodec.readFileReference(stream);
        int packetBytes = stream.next(8).toInt(false);
        int bitmapSize = stream.next(16).toInt(false);
        // bitmapSize comes from the input, so the bitmap plus its trailing flag bit are checked
        // against the remaining bits before either is read.
        if (!stream.hasNext(bitmapSize + 1)) {
            throw new IllegalArgumentException("Invalid number of bytes to read a segment request bitmap.");
        }
        BitArray bitmap = stream.next(bitmapSize);
        boolean isLast = stream.next();

        return new NewRequestMessage(segment, packetBytes, bitmap, isLast, from, configuration.getSegmentSizeInBytes());
    }
}

/*
 * Encodes and decodes a file data packet as a segment descriptor followed by the raw packet bytes.
 * TransferCodec writes and reads the descriptor. On decode, the packet's data is taken as a slice
 * of the buffer, and the configured segment size is passed to the new DataPacket.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.request;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.TransferCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.DataPacket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.DataPacketId;

import java.nio.ByteBuffer;

/**
 * De-/Encoder for FTS data messages
 */
public class SegmentCodec implements MessageCodec<DataPacket> {
    /**
     * The configuration is read only in decode, which passes its segment size in bytes to each
     * DataPacket.
     */
    private final NetworkServiceFileTransferConfiguration configuration;

    public SegmentCodec(NetworkServiceFileTransferConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public ByteBuffer encode(DataPacket dataMessage) {
        BitArray data = new BitArray();
        // The descriptor goes first, so decode can read it before it slices out the data.
        TransferCodec.writeSegmentDescriptor(data, dataMessage.getPacketId());
        data.append(dataMessage.getData());
        return data.toByteBuffer();
    }

    @Override
    public DataPacket decode(ByteBuffer buffer, Address from) {
        BitIterator stream = new ByteBufferBitIterator(buffer);
        DataPacketId id = TransferCodec.readSegmentDescriptor(stream);
        // The slice shares content with the buffer from its current position up to its limit, so
        // no data bytes are copied.
        ByteBuffer slice = buffer.slice();
        return new DataPacket(from, id, slice, configuration.getSegmentSizeInBytes());
    }

    @Override
    public int sizeOf(DataPacket request) {
        // sizeOf allows 25 bytes ahead of the data and adds the data buffer's limit.
        return 25 + request.getData().limit();
    }
}

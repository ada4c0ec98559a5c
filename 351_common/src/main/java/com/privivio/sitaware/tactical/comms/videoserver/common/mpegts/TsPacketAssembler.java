package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.InvalidTsPacketException;
import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.PacketConsumerException;

import java.nio.ByteBuffer;

/**
 * Assembles TsPackets from data stream.
 */
public class TsPacketAssembler {
    private final TsPacketConsumer tsPacketConsumer;

    public TsPacketAssembler(TsPacketConsumer tsPacketConsumer) {
        this.tsPacketConsumer = tsPacketConsumer;
    }

    /**
     * Consumes the buffer, tries to assemble as many packets as it can
     *
     * @param buffer buffer that contains ts data
     * @return number of bytes consumed from the buffer
     */
    public int consume(ByteBuffer buffer) {
        // Returns bytes consumed; a tail shorter than 188 bytes is left for the caller to keep and
        // retry once more data arrives.
        int startPosition = buffer.position();
        while (buffer.remaining() >= TsPacket.TS_PACKET_SIZE) {
            // Resync: bytes before the next 0x47 are dropped one at a time.
            if (buffer.get(buffer.position()) != TsPacket.SYNC_BYTE) {
                skipByte(buffer);
                continue;
            }

            // The slice sees the sync byte at its index 0; the outer buffer advances a whole
            // packet only after the packet parses.
            ByteBuffer packetBuffer = buffer.slice();
            packetBuffer.limit(TsPacket.TS_PACKET_SIZE);
            try {
                TsPacket tsPacket = TsPacket.of(packetBuffer);
                tsPacketConsumer.consumePacket(tsPacket);
                skipTsPacket(buffer);
            } catch (InvalidTsPacketException e) {
                // A bad packet skips only one byte, so the sync search
                // resumes inside those 188 bytes.
                skipByte(buffer);
            } catch (PacketConsumerException e) {
                // The packet parsed, so a consumer failure skips the whole packet.
                skipTsPacket(buffer);
            }
        }
        return buffer.position() - startPosition;
    }

    private void skipByte(ByteBuffer b) {
        b.position(b.position() + 1);
    }

    private void skipTsPacket(ByteBuffer b) {
        b.position(b.position() + TsPacket.TS_PACKET_SIZE);
    }


}

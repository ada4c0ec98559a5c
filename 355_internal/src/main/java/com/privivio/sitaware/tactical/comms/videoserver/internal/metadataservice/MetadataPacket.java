package com.privivio.sitaware.tactical.comms.videoserver.internal.metadataservice;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Encoder/decoder for packets sent by {@link MetadataWebServiceImpl}.
 */
public class MetadataPacket {
    /**
     * Wire layout: start byte, 16-byte feed id (most significant half first), 4-byte payload
     * length, payload, stop byte.
     */
    private static byte START_PACKET = (byte) 0xAA;
    private static byte STOP_PACKET = (byte) 0x0A;

    private static int PACKET_DELIMITER_BYTES = 1;
    private static int FEED_ID_BYTES = 16;
    private static int PAYLOAD_LENGTH_BYTES = 4;

    private static int PACKET_DELIMITER_BITS = PACKET_DELIMITER_BYTES * 8;
    private static int FEED_ID_BITS = FEED_ID_BYTES * 8;
    private static int PAYLOAD_LENGTH_BITS = PAYLOAD_LENGTH_BYTES * 8;

    /**
     * 1 + 16 + 4 = 21 bytes before the payload; the stop byte is not counted, so a 10-byte payload
     * takes 32 bytes on the wire.
     */
    static int HEADER_SIZE = PACKET_DELIMITER_BYTES + FEED_ID_BYTES + PAYLOAD_LENGTH_BYTES;

    private final UUID feedId;
    private final ByteBuffer payload;

    public MetadataPacket(UUID feedId, ByteBuffer payload) {
        this.feedId = feedId;
        this.payload = payload;
    }

    /**
     * Return the feed id from this packet.
     *
     * @return the feed ID as an UUID
     */
    public UUID getFeedId() {
        return feedId;
    }

    /**
     * Return the payload of this packet.
     *
     * @return the payload as a ByteBuffer
     */
    public ByteBuffer getPayload() {
        return payload;
    }

    /**
     * Encode the given packet to be transmitted.
     *
     * @param packet packet to encode
     * @return encoded packet
     */
    public static ByteBuffer encode(MetadataPacket packet) {
        BitArray bits = new BitArray();

        bits.append(START_PACKET);
        bits.append(packet.feedId.getMostSignificantBits());
        bits.append(packet.feedId.getLeastSignificantBits());
        // The length counts the payload's remaining bytes, from its position to its limit.
        bits.append(packet.payload.remaining());
        bits.append(packet.payload);
        bits.append(STOP_PACKET);

        return bits.toByteBuffer();
    }

    /**
     * Decode an encoded packet from the given buffer.
     *
     * @param buffer buffer to decode the packet from
     * @return the decoded packet or null, on failure
     */
    public static MetadataPacket decode(ByteBuffer buffer) {
        ByteBufferBitIterator bitIterator = new ByteBufferBitIterator(buffer);

        while (bitIterator.hasNext()) {
            // Search for start packet delimiter
            while (bitIterator.hasNext(PACKET_DELIMITER_BITS) &&
                    bitIterator.next(PACKET_DELIMITER_BITS).toByte() != START_PACKET) {
                // nothing
            }

            // Preserve position for later, should header/footer parsing fail.
            buffer.mark();

            //
            // Parse header
            //
            if (!bitIterator.hasNext(FEED_ID_BITS)) {
                // A start byte without a full header means the input is too short for any packet
                // to follow, so give up.
                return null;
            }

            // Two longs make up the 128 bits checked above.
            long mostSignificantBits = bitIterator.next(Long.SIZE).toLong();
            long leastSignificantBits = bitIterator.next(Long.SIZE).toLong();
            UUID feedId = new UUID(mostSignificantBits, leastSignificantBits);

            if (!bitIterator.hasNext(PAYLOAD_LENGTH_BITS)) {
                return null;
            }

            int payloadLength = bitIterator.next(PAYLOAD_LENGTH_BITS).toInt();
            // Negative length or too few bytes left: rewind to the mark and search for the next
            // start byte.
            if (payloadLength < 0 || !bitIterator.hasNext(payloadLength * 8)) {
                buffer.reset();
                continue;
            }

            //
            // Parse payload
            //
            ByteBuffer payload = bitIterator.next(payloadLength * 8).toByteBuffer();

            //
            // Parse footer
            //
            if (!bitIterator.hasNext(PACKET_DELIMITER_BITS)
                    || bitIterator.next(PACKET_DELIMITER_BITS).toByte() != STOP_PACKET) {
                // A missing stop byte also means a false start; rewind and search on.
                buffer.reset();
                continue;
            }

            return new MetadataPacket(feedId, payload);

        }

        // No start byte led to a complete packet.
        return null;
    }
}

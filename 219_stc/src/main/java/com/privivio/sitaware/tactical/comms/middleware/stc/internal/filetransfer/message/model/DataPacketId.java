package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model;

import java.util.Objects;

/**
 * This class represents the packet Id
 * It contains the packet index, segmentId
 */
public class DataPacketId {

    /**
     * packet index within the in the segment
     */
    private final int packetIndex;

    /**
     * Containing the segment id and the file id.
     */
    private final SegmentId segmentId;

    // Length of the packet in bytes
    private final int byteLength;

    /**
     * Constructor for a packet id
     *
     * @param segmentId   is the id of this data packet segment.
     * @param packetIndex the index of the packet within the segment.
     * @param byteLength  the length of the packet in bytes.
     */
    public DataPacketId(SegmentId segmentId, int packetIndex, int byteLength) {
        this.segmentId = segmentId;
        this.packetIndex = packetIndex;
        this.byteLength = byteLength;
    }

    /**
     * Get the segment id of this packet.
     *
     * @return the segment id.
     */
    public SegmentId getSegmentId() {
        return segmentId;
    }

    /**
     * The offset of the packet in relation to the first packet in the segment. (How many packets delta from the first packet in the segment?)
     *
     * @return the offset of the packet from start in the segment.
     */
    public int getPacketIndex() {
        return packetIndex;
    }

    /**
     * Get the length of this packet in bits.
     *
     * @return the length of the packet in bits.
     */
    public int getBitLength() {
        // Bytes times eight, e.g. 125 bytes gives 1000 bits. Int arithmetic overflows above
        // 268435455 bytes.
        return byteLength * 8;
    }

    /**
     * Get the length of this packet in bytes.
     *
     * @return the length of the packet in bytes.
     */
    public int getByteLength() {
        return byteLength;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataPacketId that = (DataPacketId) o;
        // byteLength takes no part in equality or hashing, so ids differing only in length are
        // equal.
        if (packetIndex != that.packetIndex) return false;
        return Objects.equals(segmentId, that.segmentId);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals with the 31-multiplier scheme. For example, segment hash
        // 313 and index 2 give 31*313+2 = 9705.
        int result = segmentId != null ? segmentId.hashCode() : 0;
        result = 31 * result + packetIndex;
        return result;
    }

    @Override
    public String toString() {
        // byteLength is not shown.
        return "DataPacketId{" +
                "packetIndex=" + packetIndex +
                ", segmentId=" + segmentId +
                '}';
    }
}

package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.DataPacketId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.SegmentId;

/**
 * Provides shared constants and utility methods for encoding and decoding File transfer messages.
 * Constants comprise of bit counts and offsets to help construct messages with bit offsets. Utility
 * methods help read and write components to and from a buffer.
 */
public class TransferCodec {

    public static final int BITS_PER_BYTE = 8;
    public static final int HEADER_BYTES = 22;
    public static final int HEADER_BYTES_EXTENDED = 23;
    public static final int MAX_HEADER_BYTES = 25;
    public static final int SIZE_CODE_ONE = 1;

    /**
     * Number of bits in the prefix that gives the byte width of an encoded length value.
     */
    private static final int LENGTH_PREFIX_WIDTH = 1 + SIZE_CODE_ONE;

    /**
     * Utility private constructor
     */
    private TransferCodec() {
    }

    /**
     * Add a file reference to a group of bits.
     *
     * @param indices Group of bits to append to
     * @param id SegmentId
     */
    public static void writeFileReference(BitArray indices, SegmentId id) {
        // readFileReference reads exactly 160 bits back, so the file id must encode to 20 bytes.
        // The segment index must fit in 16 unsigned bits.
        indices.append((id.getFileId().toBytes()));
        indices.append(id.getIndex(), false, 16);
    }

    /**
     * Add the follow on to a FileReference into a BitArray
     *
     * @param indices Group of bits to append to
     * @param packetId DataPacketId
     */
    public static void writeSegmentDescriptor(BitArray indices, DataPacketId packetId) {
        writeFileReference(indices, packetId.getSegmentId());
        indices.append(packetId.getPacketIndex(), false, 16);
        // The length is stored as a whole byte count in 8 bits, up to 255 bytes. The write order
        // must mirror readSegmentDescriptor.
        indices.append(packetId.getBitLength() / BITS_PER_BYTE, false, 8);
    }

    /**
     * Read a SegmentId from a bit array and return it
     *
     * @param indices indices to read a SegmentId definition from
     * @return SegmentId presented in bits
     */
    public static SegmentId readFileReference(BitIterator indices) {

        FileID _fid = new FileID(indices.next(160).toByteArray());
        int _segmentIndex = indices.next(16).toInt(false);

        return new SegmentId(_fid, _segmentIndex);
    }

    /**
     * Read a DataPacketId from a bit array and return it.
     *
     * @param indices bit array to read from
     * @return DataPacketId full definition of FileReference
     */
    public static DataPacketId readSegmentDescriptor(BitIterator indices) {
        SegmentId file = readFileReference(indices);

        int packetIndex = indices.next(16).toInt(false);
        int packetBytes = indices.next(8).toInt(false);

        // The third value read is the byte count written above.
        return new DataPacketId(file, packetIndex, packetBytes);
    }

    /**
     * Convert an int to lengthBits
     *
     * @param byteCount integer number of bytes it takes to represent the field
     * @return length of the field in bits
     */
    public static int toLengthBits(int byteCount) {
        return byteCount * BITS_PER_BYTE;
    }

    /**
     * Converts a number of bits into byte length
     *
     * @param bitCount bit length of a field
     * @return byte length of the field
     */
    public static int toByteCount(int bitCount) {
        return bitCount / BITS_PER_BYTE;
    }

    /**
     * Encodes a value as a 2 bit width code followed by the value in 1 to 4 bytes.
     */
    public static BitArray encodeLength(int value) {
        BitArray encoded = new BitArray();

        // Example: 300 gives prefix 1 and a 16 bit value, 18 bits in all. Only the 32 bit form is
        // written signed, matching decodeLength.
        if (value >= 0x1000000) {
            encoded.append(3, false, LENGTH_PREFIX_WIDTH);
            encoded.append(value, true, 32);
        } else if (value >= 0x10000) {
            encoded.append(2, false, LENGTH_PREFIX_WIDTH);
            encoded.append(value, false, 24);
        } else if (value >= 0x100) {
            encoded.append(1, false, LENGTH_PREFIX_WIDTH);
            encoded.append(value, false, 16);
        } else {
            encoded.append(0, false, LENGTH_PREFIX_WIDTH);
            encoded.append(value, false, 8);
        }

        return encoded;
    }

    /**
     * Reads a value written by encodeLength.
     */
    public static int decodeLength(BitIterator from) {

        // A truncated prefix or value throws IllegalArgumentException rather than returning a
        // partial value.
        if (from.hasNext(LENGTH_PREFIX_WIDTH)) {
            int prefix = from.next(LENGTH_PREFIX_WIDTH).toInt(false);
            int valueWidth = (prefix + 1) * BITS_PER_BYTE;

            if (from.hasNext(valueWidth)) {
                BitArray value = from.next(valueWidth);
                return value.toInt(valueWidth == 32);
            }
        }

        throw new IllegalArgumentException("Insufficient amount of bytes to read");
    }

    /**
     * Number of bits encodeLength uses for the given value.
     */
    public static int lengthBitsFor(Integer value) {
        int width = 8;

        // The thresholds must stay identical to encodeLength so sizes match the encoded bits. A
        // null value throws on unboxing.
        if (value >= 0x1000000) {
            width += 24;
        } else if (value >= 0x10000) {
            width += 16;
        } else if (value >= 0x100) {
            width += 8;
        }

        return width + LENGTH_PREFIX_WIDTH;
    }
}

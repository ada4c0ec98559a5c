package com.privivio.sitaware.tactical.comms.videoserver.internal.klvmetadatapublisher;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jmisb.api.klv.st0601.Checksum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParserUtil {
    private static final Logger logger = LoggerFactory.getLogger(ParserUtil.class);

    private ParserUtil() {
    }

    /**
     * @param metadata - ByteBuffer of KLV metadata. We assume that offset is 0 and remaining are all valid bytes which we should check.
     * @return offsets of all KLV packet starts found in metadata
     * This method is meant to find start of all KLV packets which are glued together in metadata
     * Program requires minimum of 4 bytes to determine valid KLV packet start which is 0x06 0x0E 0x2B 0x34
     */
    public static List<Integer> findKlvMetadataOffsets(ByteBuffer metadata) {
        List<Integer> offsets = new ArrayList<>();
        int offset = 0;
        // Checks each index for the 4-byte key prefix. Offsets are absolute indices from 0, not
        // relative to position.
        while (metadata.position() + offset + 4 < metadata.remaining()) {
            if (universalKeyStartBytes(metadata, offset)) {
                offsets.add(offset);
            }
            offset++;
        }
        return offsets;
    }

    /**
     * @param metadata - ByteBuffer of KLV metadata. We assume that offset is 0 and remaining are all valid bytes.
     * @param offset - offset where we are looking for 4 beginning bytes which we look for
     * @return true if we get 0x06 0x0E 0x2B 0x34 and false for everything else in parameter offset
     * This method is meant to find start of all KLV packets which are glued together in metadata
     */
    private static boolean universalKeyStartBytes(ByteBuffer metadata, int offset) {
        // Absolute get leaves the buffer's position unchanged.
        return metadata.get(offset) == (byte) 0x06 &&
            metadata.get(offset + 1) == (byte) 0x0E &&
            metadata.get(offset + 2) == (byte) 0x2B &&
            metadata.get(offset + 3) == (byte) 0x34;
    }

    /**
     * @param byteBuffer to intercept
     *                   metadata - ByteBuffer which at - position should be 0, limited to all remaining bytes
     * @return byte[] - is byte array of all remaining bytes from byteBuffer param
     * The byteBuffer param is cleared afterwards. With debug logging enabled the checksum is set in the returned array.
     */
    public static byte[] getByteArrayFromByteBuffer(ByteBuffer byteBuffer) {
        byte[] bytesArray = new byte[byteBuffer.remaining()];
        byteBuffer.get(bytesArray, 0, bytesArray.length);
        // After the copy, clear resets position and limit so the buffer can be read again from 0.
        byteBuffer.clear();
        if(logger.isDebugEnabled()){
            logger.debug("Setting checksum");
            Checksum.compute(bytesArray, true);
        }
        return bytesArray;
    }

    /**
     * Puts together remainderFromPreviousCall ByteBuffer and metadata ByteBuffer which should have at least one full metadata packet.
     * Called instance of ByteBuffer param metadata should be treated as destroyed.
     */
    public static ByteBuffer getConcatenatedByteBuffer(final ByteBuffer metadata, final ByteBuffer remainderFromPreviousCall, final int limit) {
        metadata.limit(limit);
        // Capacity is the remainder's limit plus the new limit, so the remainder must be at
        // position 0 to fit exactly.
        ByteBuffer byteBuffer = ByteBuffer.allocate(remainderFromPreviousCall.limit() + metadata.limit());
        byteBuffer.put(remainderFromPreviousCall);
        byteBuffer.put(metadata);

        // After flip the result reads from 0. Callers use array(), which needs the heap buffer
        // created by allocate.
        byteBuffer.flip();

        return byteBuffer;
    }

    /**
     * Copies the remaining bytes of buffer into a new heap ByteBuffer.
     * The remaining bytes of buffer are consumed by the copy.
     */
    public static ByteBuffer cloneRemainingByteBuffer(final ByteBuffer buffer) {
        // Capacity equals the remaining bytes, and the put advances the source position to its
        // limit.
        ByteBuffer clone = ByteBuffer.allocate(buffer.limit() - buffer.position());
        clone.put(buffer);
        clone.flip();
        return clone;
    }
}

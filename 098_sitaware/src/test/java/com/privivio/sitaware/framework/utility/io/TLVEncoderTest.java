/*
 * Checks that a TLV tuple given an explicit length encodes only that many value bytes and the next
 * tuple still decodes intact.
 */
package com.privivio.sitaware.framework.utility.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TLVEncoderTest {

    @Test
    void tupleWithAGivenLengthWritesOnlyThatManyBytes() {
        TLVEncoder encoder = new TLVEncoder(5);
        // The first tuple's length 2 is shorter than its four value bytes, so only 7 and 8 should
        // be written; the second tuple's length comes from its one-byte buffer.
        List<TLVEncoder.TLVTuple> decoded = encoder.decode(encoder.encode(Arrays.asList(
                new TLVEncoder.TLVTuple(1, 2, ByteBuffer.wrap(new byte[] {7, 8, 9, 10})),
                new TLVEncoder.TLVTuple(2, ByteBuffer.wrap(new byte[] {11})))));

        assertEquals(2, decoded.size());
        assertEquals(ByteBuffer.wrap(new byte[] {7, 8}), decoded.get(0).getValue());
        // The second tuple keeping type 2 shows the unwritten bytes did not shift the stream.
        assertEquals(2, decoded.get(1).getType());
        assertEquals(ByteBuffer.wrap(new byte[] {11}), decoded.get(1).getValue());
    }
}

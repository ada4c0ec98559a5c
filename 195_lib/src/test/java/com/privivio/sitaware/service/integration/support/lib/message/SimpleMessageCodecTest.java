package com.privivio.sitaware.service.integration.support.lib.message;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.service.integration.support.lib.checksum.Crc16ChecksumCalculator;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SimpleMessageCodecTest {
    private final List<SimpleMessage> received = new ArrayList<>();
    private final SimpleMessageCodec codec = new SimpleMessageCodec(100, 2, received::add,
            () -> new Crc16ChecksumCalculator(Crc16ChecksumCalculator.CCITT_POLY, true));

    /**
     * Edge flag and escape bytes in the data are escaped, and the frame decodes to the same
     * addresses and data; a frame with a changed byte fails its checksum and is dropped.
     */
    @Test
    void framesAddressesAndEscapedDataAndDropsCorruptFrames() {
        byte[] data = {1, (byte) 0xb8, 0x1b, 2};
        byte[] frame = bytes(codec.encode(ByteBuffer.wrap(data), 0x0102, 0x0304));

        codec.decode(frame);
        frame[frame.length - 4] ^= 0x40;
        codec.decode(frame);

        assertEquals(1, received.size());
        assertEquals(0x0102, received.get(0).getDestinationAddress());
        assertEquals(0x0304, received.get(0).getSourceAddress());
        assertArrayEquals(data, bytes(received.get(0).getData()));
    }

    @Test
    void addressesMustMatchTheAddressLength() {
        assertThrows(IllegalArgumentException.class, () -> codec.encode(ByteBuffer.wrap(new byte[] {1})));
    }

    /**
     * A payload longer than the MTU would give a frame that a receiver with the same MTU drops.
     */
    @Test
    void dataLongerThanTheMtuIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> codec.encode(ByteBuffer.wrap(new byte[101]), 0x0102, 0x0304));
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] result = new byte[buffer.remaining()];
        buffer.get(result);
        return result;
    }
}

package com.privivio.sitaware.framework.utility.io;

import java.nio.ByteBuffer;

/**
 * Copies the content of a ByteBuffer to a byte array.
 */
final class ByteBufferToByteArray {

    private ByteBufferToByteArray() {
    }

    /**
     * @return the bytes from the buffer's position to its limit; the buffer's position is left as it was
     */
    static byte[] asByteArray(ByteBuffer buffer) {
        ByteBuffer view = buffer.duplicate();
        byte[] bytes = new byte[view.remaining()];
        view.get(bytes);
        return bytes;
    }
}

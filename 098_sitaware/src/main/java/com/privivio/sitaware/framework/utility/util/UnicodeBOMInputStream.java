package com.privivio.sitaware.framework.utility.util;

/**
 * Unicode byte order marks, as they start a text stream.
 */
public final class UnicodeBOMInputStream {

    private UnicodeBOMInputStream() {
    }

    /**
     * A byte order mark and its bytes.
     */
    public enum BOM {
        UTF_8(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}),
        UTF_16_LE(new byte[] {(byte) 0xFF, (byte) 0xFE}),
        UTF_16_BE(new byte[] {(byte) 0xFE, (byte) 0xFF});

        private final byte[] bytes;

        BOM(byte[] bytes) {
            this.bytes = bytes;
        }

        /**
         * @return a copy of the bytes of the mark
         */
        public byte[] getBytes() {
            return bytes.clone();
        }
    }
}

// Stand-in for JAI (jai_codec, not served): a seekable stream over a byte array.
package com.sun.media.jai.codec;

/**
 * Reads forward only, with no seek, unlike JAI's stream, which can also seek back.
 */
public class ByteArraySeekableStream extends SeekableStream {

    private final byte[] data;
    private int pos;

    public ByteArraySeekableStream(byte[] data) {
        this.data = data;
    }

    byte[] getData() {
        return data;
    }

    @Override
    public int read() {
        return pos < data.length ? data[pos++] & 0xff : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (pos >= data.length) {
            return -1;
        }
        int n = Math.min(len, data.length - pos);
        System.arraycopy(data, pos, b, off, n);
        pos += n;
        return n;
    }
}

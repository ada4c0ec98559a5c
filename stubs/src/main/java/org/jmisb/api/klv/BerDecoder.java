package org.jmisb.api.klv;

/**
 * Stand-in for jMISB's BER decoder (jMISB is not served by any registry). Decodes a BER length
 * (short form: one byte below 0x80; long form: 0x80 + n followed by n big-endian bytes) or, with
 * oid set, a BER-OID (7 bits a byte, high bit set on every byte but the last), as used for KLV
 * lengths and local-set tags.
 */
public final class BerDecoder {

    private BerDecoder() {
    }

    public static BerField decode(byte[] data, int offset, boolean oid) {
        if (offset < 0 || offset >= data.length) {
            throw new IllegalArgumentException("BER field starts past the end of the data: " + offset);
        }
        if (oid) {
            int value = 0;
            for (int i = offset; i < data.length && i - offset < 4; i++) {
                value = (value << 7) | (data[i] & 0x7F);
                if ((data[i] & 0x80) == 0) {
                    return new BerField(i - offset + 1, value);
                }
            }
            throw new IllegalArgumentException("BER-OID field is not terminated at " + offset);
        }
        int first = data[offset] & 0xFF;
        if (first < 0x80) {
            return new BerField(1, first);
        }
        int bytes = first & 0x7F;
        if (bytes == 0 || bytes > 4 || offset + bytes >= data.length) {
            throw new IllegalArgumentException("Invalid BER long-form length at " + offset);
        }
        int value = 0;
        for (int i = 1; i <= bytes; i++) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        if (value < 0) {
            throw new IllegalArgumentException("BER length out of range at " + offset);
        }
        return new BerField(bytes + 1, value);
    }
}

/*
 * Wraps a 20-byte array whose text form and hash are computed once in the constructor, so equality
 * is by array content while hashCode and toString just return the cached values. Each byte is
 * shifted by 0x80 and written in hex, the bytes are joined with dashes, and parseFileID reverses
 * this.
 */
package com.privivio.sitaware.framework.filestore;

import java.util.Arrays;

/**
 * ID for a file. The ID is comprised a 20 byte SHA-1 hash.
 *
 */
public class FileID {

    public static final int NO_OF_BYTES = 20;
    /**
     * Adding 0x80 maps signed bytes -128..127 to 0..255 so no minus sign is printed; byte -128
     * prints "0" and byte 0 prints "80".
     */
    private static final int MIN_BYTE = 0x80;

    private final byte[] sha1;

    private final String toStringResult;
    private final int hash;

    /**
     * Constructs file ID
     */
    public FileID(byte[] sha1) {
        if (sha1.length != NO_OF_BYTES) {
            throw new IllegalArgumentException("Invalid length of sha1");
        }
        // The array is kept as given and toBytes returns it, so callers must not change it after
        // construction.
        this.sha1 = sha1;
        toStringResult = toStringInternal(sha1);
        hash = Arrays.hashCode(sha1);
    }

    /**
     * Construct file ID from string
     * @param id file ID as a string
     */
    public static FileID parseFileID(String id) {
        String[] split = id.split("-");

        byte[] sha = new byte[NO_OF_BYTES];
        int i = 0;
        for (String s : split) {
            // Subtracting 0x80 undoes the shift; "ff" gives 255 - 128 = 127.
            int digit = Integer.valueOf(s, 16) - MIN_BYTE;
            sha[i++] = (byte) digit;
        }
        return new FileID(sha);
    }

    /**
     * Get raw byte data for ID
     * @return 20 byte SHA-1 hash
     */
    public byte[] toBytes() {
        return sha1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FileID fileID = (FileID) o;

        return Arrays.equals(sha1, fileID.sha1);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return toStringResult;
    }

    private static String toStringInternal(byte[] sha1) {

        StringBuilder rtn = new StringBuilder();
        for (int i = 0; i < sha1.length; i++) {
            rtn.append(Integer.toString(sha1[i] + MIN_BYTE, 16));
            // A dash goes only between bytes, so 20 bytes give 19 dashes.
            if (sha1.length - 1 != i) {
                rtn.append('-');
            }
        }
        return rtn.toString();
    }

}

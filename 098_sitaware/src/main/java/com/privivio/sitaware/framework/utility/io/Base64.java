package com.privivio.sitaware.framework.utility.io;

/**
 * Base64 encoding of byte arrays, without line breaks.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] base64Data) {
        return java.util.Base64.getDecoder().decode(base64Data);
    }
}

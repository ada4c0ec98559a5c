package com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    /**
     * Read chunk size only; it does not affect the resulting hash.
     */
    private static final int BYTE_BUFFER = 4096;

    private HashUtil() {
        // Hide constructor
    }
    
    /**
     * Generates checksum for the given input stream from the data in the input stream
     * @param in inputstream to generate checksum SHA-1 for.
     * @return bytes with SHA1 hash
     * @throws IOException if error reading in-stream
     * @throws NoSuchAlgorithmException if SHA-1 algorithm is not supported
     */
    public static byte[] getSHA1Hash(InputStream in) throws IOException, NoSuchAlgorithmException {
        if (in == null) {
            throw new IllegalArgumentException("in cannot be null.");
        }
        // A new digest is created on each call, so calls share no state. SHA-1 output is always 20
        // bytes.
        MessageDigest md = MessageDigest.getInstance("SHA-1");

        byte[] buffer = new byte[BYTE_BUFFER];
        int cnt = 0;
        // Reads until end of stream and leaves the stream open, so the caller must close it. An
        // empty stream yields the hash of zero bytes.
        while ((cnt = in.read(buffer)) != -1) {
            md.update(buffer, 0, cnt);
        }

        return md.digest();
    }

    /**
     * Encodes the given input so it can be used in an URL
     * @param data data to encode in base64
     * @return URL safe base64 encoded text
     */
    public static String encodeBase64URL(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("data cannot be null.");
        }
        return Base64URL.encode(data);
    }

    /**
     * Decodes base64 encoded input
     *
     * @param base64url base64 encoded string to decode
     * @return bytes decoded from base64
     */
    public static byte[] decodeBase64URL(String base64url) {
        if (base64url == null) {
            throw new IllegalArgumentException("base64url cannot be null.");
        }
        return Base64URL.decode(base64url);
    }
}

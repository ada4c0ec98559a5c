/*
 * Checks the symmetric cryptography that CryptoFactory builds from a cipher transformation, a MAC
 * algorithm and two keys. Encoding must round-trip within the overhead the object reports, a
 * changed byte must be refused on decode, and a key of the wrong length must be refused when the
 * object is created.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CryptoFactoryTest {

    /**
     * Encrypt then MAC: the cipher text decodes back, stays within the stated overhead, and a
     * changed byte is refused.
     */
    @Test
    void encodedDataDecodesAndTamperingIsRefused() {
        SymmetricCryptography crypto = CryptoFactory.createCryptography("AES/CBC/PKCS5Padding", "HmacSHA256", new byte[16], new byte[32]);
        byte[] data = "position report".getBytes();

        byte[] encoded = crypto.encode(data);
        assertArrayEquals(data, crypto.decode(encoded));
        assertTrue(encoded.length <= data.length + crypto.getMaxEncodeOverhead());

        // Flipping the lowest bit of byte 20 alters the encoded output, so decode must throw
        // SecurityException instead of returning altered data.
        encoded[20] ^= 1;
        assertThrows(SecurityException.class, () -> crypto.decode(encoded));
    }

    @Test
    void wrongKeyLengthIsRefused() {
        // 5 bytes is no AES key length (16, 24 or 32), so creation must fail up front.
        assertThrows(IllegalArgumentException.class, () -> CryptoFactory.createCryptography("AES/CBC/PKCS5Padding", "HmacSHA256", new byte[5], new byte[32]));
    }
}

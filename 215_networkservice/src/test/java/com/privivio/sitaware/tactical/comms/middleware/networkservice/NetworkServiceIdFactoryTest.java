/*
 * Tests that NetworkServiceIdFactory ids are read back from their text, that ids must be a byte
 * value or a UUID, and that HashUtil turns a SHA-1 file hash into URL-safe text and back.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.util.HashUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class NetworkServiceIdFactoryTest {

    @Test
    void idsAreReadBackFromTheirText() {
        NetworkServiceId fireSupport = NetworkServiceIdFactory.create(251);
        // toString gives the decimal "251", which create(String) parses back into an equal id.
        assertEquals(fireSupport, NetworkServiceIdFactory.create(fireSupport.toString()));
        UUID uuid = UUID.randomUUID();
        NetworkServiceId byUuid = NetworkServiceIdFactory.create(uuid.toString());
        // assertInstanceOf both checks the type and returns the cast id, so its UUID can be
        // compared.
        assertEquals(uuid, assertInstanceOf(UuidNetworkServiceId.class, byUuid).getValue());
        // convert must give the same id for the same name each time, and different ids for these
        // two names.
        assertEquals(NetworkServiceIdFactory.convert("Fire support"), NetworkServiceIdFactory.convert("Fire support"));
        assertNotEquals(NetworkServiceIdFactory.convert("Fire support"), NetworkServiceIdFactory.convert("Messaging"));
    }

    @Test
    void idsMustFitAByteOrBeAUuid() {
        // "256" is one above the largest byte value, and "fire support" is neither a number nor a
        // UUID.
        assertThrows(IllegalArgumentException.class, () -> NetworkServiceIdFactory.create("256"));
        assertThrows(IllegalArgumentException.class, () -> NetworkServiceIdFactory.create("fire support"));
        assertThrows(IllegalArgumentException.class, () -> NetworkServiceIdFactory.convert(""));
        // (byte) -1 widens to the int -1, which passes the lower bound check, and -1 & 0xFF gives
        // 255.
        assertEquals(255, new ByteNetworkServiceId((byte) -1).getValue());
    }

    @Test
    void fileHashesTravelAsUrlSafeText() throws Exception {
        byte[] hash = HashUtil.getSHA1Hash(new ByteArrayInputStream("report".getBytes(StandardCharsets.UTF_8)));
        String text = HashUtil.encodeBase64URL(hash);

        assertEquals(20, hash.length);
        // A SHA-1 hash is 20 bytes, 160 bits; at 6 bits per character that needs 27 characters,
        // and without padding no '=' is added.
        assertEquals(27, text.length());
        assertTrue(text.matches("[A-Za-z0-9_-]+"));
        // Compared as strings because arrays use identity for equals.
        assertEquals(Arrays.toString(hash), Arrays.toString(HashUtil.decodeBase64URL(text)));
    }
}

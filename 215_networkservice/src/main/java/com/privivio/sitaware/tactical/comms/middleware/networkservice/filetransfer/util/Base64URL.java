package com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.util;

import java.util.Base64;

/**
 * Base64 with the URL and file name safe alphabet (RFC 4648, section 5), without padding.
 */
final class Base64URL {

    private Base64URL() {
        // Hide constructor
    }

    static String encode(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    /**
     * @throws IllegalArgumentException if the text is not base64url
     */
    static byte[] decode(String base64url) {
        return Base64.getUrlDecoder().decode(base64url);
    }
}

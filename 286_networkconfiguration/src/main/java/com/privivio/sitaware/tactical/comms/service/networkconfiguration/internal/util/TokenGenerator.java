package com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.util;

import java.security.SecureRandom;

import javax.xml.bind.DatatypeConverter;

/** Utility class for token generation */
public class TokenGenerator {

    private static final SecureRandom random = new SecureRandom();

    private TokenGenerator() {
    }

    /**
     * Generates a secured BASE64 formated token string.
     *
     * @param tokenSize the length of the tokens byte size
     * @return a secured BASE64 formated token string
     */
    public static String generateToken(int tokenSize) {
        // Zero would yield an empty token; negative sizes would fail at array creation.
        if (tokenSize < 1) {
            throw new IllegalArgumentException();
        }
        byte[] tokenBytes = new byte[tokenSize];
        random.nextBytes(tokenBytes);
        // Base64 gives 4 characters per 3 bytes, rounded up: 16 bytes give 24 characters.
        return DatatypeConverter.printBase64Binary(tokenBytes);
    }
}

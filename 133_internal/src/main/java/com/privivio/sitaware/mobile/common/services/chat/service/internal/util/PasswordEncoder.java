package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

/**
 * Only the contract is fixed here, string in and byte array out; the encoding scheme belongs to
 * implementations.
 */
public interface PasswordEncoder {

    /**
     * Encodes a string into a byte array.
     *
     * @param toEncode String to encode
     * @return the encoded string as a byte array
     */
    byte[] encode(String toEncode);
}

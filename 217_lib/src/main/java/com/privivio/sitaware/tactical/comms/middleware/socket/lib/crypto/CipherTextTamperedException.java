package com.privivio.sitaware.tactical.comms.middleware.socket.lib.crypto;

/**
 * Exception indicating that the cipher text has been tampered with or is corrupted in some way.
 * 
 * The exception is thrown if the decoding fails because the encoded byte array has been modified. Typically because someone
 * tried to modify the encrypted byte array.
 */
public class CipherTextTamperedException extends RuntimeException {

    /**
     * Unchecked, so the decode methods can throw it without declaring it.
     */
    public CipherTextTamperedException(String message) {
        super(message);
    }

}

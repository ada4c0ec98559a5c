package com.privivio.sitaware.tactical.comms.middleware.socket.lib.crypto;

/**
 * decode is meant to reverse encode. Encoded output may exceed the input by up to
 * getMaxEncodeOverhead bytes.
 */
public interface SymmetricCryptography {

    /**
     * Maximum size of the data overhead needed for encoding.
     *
     * @return Maximum overhead.
     */
    int getMaxEncodeOverhead();

    byte[] encode(byte[] input);

    byte[] decode(byte[] input);

}

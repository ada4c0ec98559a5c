package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser;

import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;

import java.nio.ByteBuffer;

/**
 * Reads the bits of a Harris SA package value, most significant bit of each byte first.
 */
public class Falcon2BitIterator extends ByteBufferBitIterator {

    public Falcon2BitIterator(byte[] value) {
        super(ByteBuffer.wrap(value));
    }
}

package com.privivio.sitaware.tactical.comms.middleware.stc.util;

/**
 * A {@link ByteStore} that keeps nothing: unknown bits are dropped on read and none are written.
 */
public class NopByteStore implements ByteStore {

    @Override
    public Object toValue(byte[] unknownBytes) {
        return null;
    }

    @Override
    public byte[] toBytes(Object value) {
        return null;
    }
}

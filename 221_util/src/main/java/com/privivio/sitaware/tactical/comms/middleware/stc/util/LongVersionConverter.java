package com.privivio.sitaware.tactical.comms.middleware.stc.util;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

/**
 * Writes the version of a DCS object (a non-negative long) in as few whole bytes as it needs: four bits with
 * the number of bytes, then the bytes. A time stamp in milliseconds takes 52 bits, so the encoded version
 * stays within the 8 bytes a field encoded DCS object allows.
 */
public class LongVersionConverter implements ValueConverter {

    private static final int COUNT_BITS = 4;

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        long version = value == null ? 0L : ((Number) value).longValue();
        int bytes = (Long.SIZE - Long.numberOfLeadingZeros(version) + 7) / 8;
        serializer.appendXBits(java.util.BitSet.valueOf(new long[] {bytes}), COUNT_BITS);
        for (int i = bytes - 1; i >= 0; i--) {
            serializer.appendUnsignedByte((short) ((version >>> (8 * i)) & 0xFF));
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        java.util.BitSet count = deSerializer.readXBits(COUNT_BITS);
        int bytes = count.isEmpty() ? 0 : (int) count.toLongArray()[0];
        long version = 0;
        for (int i = 0; i < bytes; i++) {
            version = (version << 8) | deSerializer.readUnsignedByte();
        }
        return version;
    }
}

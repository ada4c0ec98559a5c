package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SerializerUtil.ReadResult;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.internal.Tracker;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.BitSet;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.slf4j.Logger;

/**
 * Reads back what a {@link Serializer} wrote, in the same order. The data starts with the
 * compression header bit of the Serializer: when it is set the rest is inflated first.
 */
public class DeSerializer {

    private final Tracker tracker = new Tracker();
    private final BitSet dataBitSet;
    private final int dataSize;
    private int objectIdx;

    /**
     * @param data  the bytes returned by {@link Serializer#serialize()}
     * @param track true to record every read value, see {@link #printTrack(Logger)}
     */
    public DeSerializer(ByteBuffer data, boolean track) {
        tracker.setTrack(track);
        BitSet bits = SerializerUtil.convertByteBufferToBitSet(data);
        if (bits.get(0)) {
            byte[] inflated = inflate(SerializerUtil.convertBitSetToByteArray(bits, Serializer.COMPRESS_HEADER_LENGTH_BITS));
            dataBitSet = SerializerUtil.convertBytesToBitSet(inflated);
            dataSize = inflated.length * 8;
            objectIdx = 0;
        } else {
            dataBitSet = bits;
            dataSize = data.limit() * 8;
            objectIdx = Serializer.COMPRESS_HEADER_LENGTH_BITS;
        }
    }

    private static byte[] inflate(byte[] compressed) {
        Inflater inflater = new Inflater();
        inflater.setInput(compressed);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1000];
        int zeroBytesGivenBack = 0;
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && inflater.needsInput() && zeroBytesGivenBack++ < 8) {
                    // the Serializer's bit set drops the trailing zero bytes of the compressed data
                    inflater.setInput(new byte[1]);
                } else if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IllegalStateException("Compressed data is truncated.");
                }
                out.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            throw new IllegalStateException("Compressed data could not be read.", e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private <T> T track(String type, ReadResult<T> result) {
        objectIdx += result.bitsRead;
        tracker.track(type, result.value, result.bitsRead, objectIdx);
        return result.value;
    }

    /**
     * Reads the null flag of a nullable value; true means null.
     */
    private boolean isNull() {
        return track("Null", SerializerUtil.readBoolean(dataBitSet, objectIdx));
    }

    public boolean readBoolean() {
        return track("Boolean", SerializerUtil.readBoolean(dataBitSet, objectIdx));
    }

    public Boolean readNullableBoolean() {
        return isNull() ? null : readBoolean();
    }

    public byte readByte() {
        return track("ByteData", SerializerUtil.readByte(dataBitSet, objectIdx));
    }

    public Byte readNullableByte() {
        return isNull() ? null : readByte();
    }

    public short readShort() {
        return track("ShortData", SerializerUtil.readShort(dataBitSet, objectIdx));
    }

    public Short readNullableShort() {
        return isNull() ? null : readShort();
    }

    public int readInteger() {
        return track("IntegerData", SerializerUtil.readInteger(dataBitSet, objectIdx));
    }

    public Integer readNullableInteger() {
        return isNull() ? null : readInteger();
    }

    public long readLong() {
        return track("LongData", SerializerUtil.readLong(dataBitSet, objectIdx));
    }

    public Long readNullableLong() {
        return isNull() ? null : readLong();
    }

    public float readFloat() {
        return track("FloatData", SerializerUtil.readFloat(dataBitSet, objectIdx));
    }

    public Float readNullableFloat() {
        return isNull() ? null : readFloat();
    }

    public double readDouble() {
        return track("DoubleData", SerializerUtil.readDouble(dataBitSet, objectIdx));
    }

    public Double readNullableDouble() {
        return isNull() ? null : readDouble();
    }

    /**
     * Strings are always nullable, as {@link Serializer#appendString(String)} writes them.
     */
    public String readString() {
        return isNull() ? null : track("StringData", SerializerUtil.readString(objectIdx, dataBitSet));
    }

    /**
     * Byte arrays are always nullable, as {@link Serializer#appendBytes(byte[])} writes them.
     */
    public byte[] readBytes() {
        if (isNull()) {
            return null;
        }
        long length = track("RawLength", SerializerUtil.readVariableSizeUnsignedInt(dataBitSet, objectIdx));
        // Serializer.serialize drops trailing zero bits, so an array at the end of the data may reach past it;
        // the bits past the end read as zero.
        if (length > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Byte array length exceeds available data: " + length);
        }
        byte[] bytes = SerializerUtil.readBytes((int) length, dataBitSet, objectIdx);
        objectIdx += bytes.length * 8;
        tracker.track("RawData", bytes, bytes.length * 8, objectIdx);
        return bytes;
    }

    public long readUnsignedInt() {
        return track("UnsignedInt", SerializerUtil.readUnsignedInt(dataBitSet, objectIdx));
    }

    public Long readNullableUnsignedInt() {
        return isNull() ? null : readUnsignedInt();
    }

    public short readUnsignedByte() {
        return track("UnsignedByte", SerializerUtil.readUnsignedByte(dataBitSet, objectIdx));
    }

    public Short readNullableUnsignedByte() {
        return isNull() ? null : readUnsignedByte();
    }

    public int readUnsignedShort() {
        return track("UnsignedShort", SerializerUtil.readUnsignedShort(dataBitSet, objectIdx));
    }

    public Integer readNullableUnsignedShort() {
        return isNull() ? null : readUnsignedShort();
    }

    public long readVariableSizeUnsignedInt() {
        return track("VariableSizeInt", SerializerUtil.readVariableSizeUnsignedInt(dataBitSet, objectIdx));
    }

    public Long readNullableVariableSizeUnsignedInt() {
        return isNull() ? null : readVariableSizeUnsignedInt();
    }

    /**
     * Reads an enum written with {@link Serializer#appendEnum(int, AttributeType)}.
     */
    public int readEnum(AttributeType type) {
        if (!type.isEnum()) {
            throw new IllegalArgumentException("Type must be an enum type. Passed: " + type);
        }
        return track("Enum", SerializerUtil.readXBitsToLong(dataBitSet, objectIdx, type.getEnumBitSize())).intValue();
    }

    public Integer readNullableEnum(AttributeType type) {
        return isNull() ? null : readEnum(type);
    }

    /**
     * Reads the next bits as they are; bit 0 of the result is the first bit read.
     */
    public BitSet readXBits(int bits) {
        BitSet result = dataBitSet.get(objectIdx, objectIdx + bits);
        objectIdx += bits;
        tracker.track("XBits", result, bits, objectIdx);
        return result;
    }

    /**
     * @return the position of the next bit to read, counted from the start of the data (the
     * compression header bit included when the data was not compressed).
     */
    public int getBitsRead() {
        return objectIdx;
    }

    /**
     * @return the bits left before the end of the data; the last byte may hold padding bits.
     */
    public int getBitsRemaining() {
        return dataSize - objectIdx;
    }

    public BookMark setBookMark() {
        return new BookMark(objectIdx);
    }

    /**
     * Moves back (or forward) to a position saved with {@link #setBookMark()}.
     */
    public void goToBookMark(BookMark bookMark) {
        objectIdx = bookMark.position;
    }

    public void printTrack(Logger logger) {
        tracker.printTrack(logger);
    }

    /**
     * A saved read position.
     */
    public static final class BookMark {
        private final int position;

        private BookMark(int position) {
            this.position = position;
        }
    }
}

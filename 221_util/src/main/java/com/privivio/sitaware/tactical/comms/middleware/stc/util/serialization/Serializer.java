package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.internal.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.BitSet;
import java.util.zip.Deflater;

import org.slf4j.Logger;

/**
 * Writes values bit by bit into one growing BitSet, where objectIdx is the next free bit. Each
 * append writes at objectIdx, moves it on by the bits written and returns this, so calls can be
 * chained and their order is the wire order.
 */
public class Serializer {

    /**
     * When compression is allowed, bit 0 is a header. It is set only in the compressed output, so
     * a clear bit 0 means the following bits are the plain data.
     */
    public static final int COMPRESS_HEADER_LENGTH_BITS = 1;
    private final BitSet dataBitSet = new BitSet();
    private final Tracker tracker = new Tracker();
    private final boolean allowCompression;
    private int objectIdx;
    private boolean compressed;
    public static boolean enabled;

    /**
     * Initializes the Serializer where the first bit is used to hold information
     * if try compress is true/false
     */
    public Serializer() {
        // This calls this(false, true), so a default Serializer reserves the header bit and allows
        // compression.
        this(false);
    }

    /**
     * Initializes the Serializer where the first bit to hold information if
     * compression is used
     *
     * @param track a boolean to allow serializer to log all objects that are
     * added
     */
    public Serializer(boolean track) {
        this(track, true);
    }

    /**
     * Initializes the Serializer where the first bit to hold information if
     * compression is used
     *
     * @param track a boolean to allow serializer to log all objects that are
     * added
     * @param allowCompression a boolean that decides if compression is to be
     * allowed
     */
    public Serializer(boolean track, boolean allowCompression) {
        // Starting at bit 1 leaves bit 0 unset in dataBitSet, which is what marks plain output
        // when compression is allowed. Without compression the data starts at bit 0 and no header
        // exists.
        if (allowCompression) {
            objectIdx = COMPRESS_HEADER_LENGTH_BITS;
        } else {
            objectIdx = 0;
        }

        tracker.setTrack(track);
        this.allowCompression = allowCompression;
    }

    public Serializer appendBoolean(boolean value) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value);
        objectIdx += appendBoolean;
        tracker.track("Boolean", value, appendBoolean, objectIdx);

        return this;
    }

    public Serializer appendNullableBoolean(Boolean value) {
        // The nullable layout is a flag bit that is true when the value is null, followed by the
        // value only when it is non-null. A null therefore costs exactly 1 bit, and a reader must
        // check the flag before reading the value.
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value == null);

        if (value != null) {
            appendBoolean += SerializerUtil.appendBoolean(objectIdx + appendBoolean, dataBitSet, value);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableBoolean", value, appendBoolean, objectIdx);

        return this;
    }

    public Serializer appendByte(byte value) {
        int appendByte = SerializerUtil.appendByte(objectIdx, dataBitSet, value);
        objectIdx += appendByte;
        tracker.track("ByteData", value, appendByte, objectIdx);
        return this;
    }

    public Serializer appendNullableByte(Byte value) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value == null);

        if (value != null) {
            appendBoolean += SerializerUtil.appendByte(objectIdx + appendBoolean, dataBitSet, value);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableByteData", value, appendBoolean, objectIdx);
        return this;
    }

    public Serializer appendShort(short value) {
        int appendShort = SerializerUtil.appendShort(objectIdx, dataBitSet, value);
        objectIdx += appendShort;
        tracker.track("ShortData", value, appendShort, objectIdx);
        return this;
    }

    public Serializer appendNullableShort(Short value) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value == null);

        if (value != null) {
            appendBoolean += SerializerUtil.appendShort(objectIdx + appendBoolean, dataBitSet, value);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableShortData", value, appendBoolean, objectIdx);
        return this;
    }

    public Serializer appendInteger(int value) {
        int appendInteger = SerializerUtil.appendInteger(objectIdx, dataBitSet, value);
        objectIdx += appendInteger;
        tracker.track("IntegerData", value, appendInteger, objectIdx);
        return this;
    }

    public Serializer appendNullableInteger(Integer integer) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, integer == null);

        if (integer != null) {
            appendBoolean += SerializerUtil.appendInteger(objectIdx + appendBoolean, dataBitSet, integer);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableIntegerData", integer, appendBoolean, objectIdx);

        return this;
    }

    public Serializer appendLong(long value) {
        int appendLong = SerializerUtil.appendLong(objectIdx, dataBitSet, value);
        objectIdx += appendLong;
        tracker.track("LongData", value, appendLong, objectIdx);
        return this;
    }

    public Serializer appendNullableLong(Long value) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value == null);

        if (value != null) {
            appendBoolean += SerializerUtil.appendLong(objectIdx + appendBoolean, dataBitSet, value);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableLongData", value, appendBoolean, objectIdx);
        return this;
    }

    public Serializer appendFloat(float value) {
        int appendFloat = SerializerUtil.appendFloat(objectIdx, dataBitSet, value);
        objectIdx += appendFloat;
        tracker.track("FloatData", value, appendFloat, objectIdx);
        return this;
    }

    public Serializer appendNullableFloat(Float value) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value == null);

        if (value != null) {
            appendBoolean += SerializerUtil.appendFloat(objectIdx + appendBoolean, dataBitSet, value);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableFloatData", value, appendBoolean, objectIdx);
        return this;
    }

    public Serializer appendDouble(double value) {
        int appendDouble = SerializerUtil.appendDouble(objectIdx, dataBitSet, value);
        objectIdx += appendDouble;
        tracker.track("DoubleData", value, appendDouble, objectIdx);
        return this;
    }

    public Serializer appendNullableDouble(Double value) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value == null);

        if (value != null) {
            appendBoolean += SerializerUtil.appendDouble(objectIdx + appendBoolean, dataBitSet, value);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableDoubleData", value, appendBoolean, objectIdx);
        return this;
    }

    public Serializer appendString(String value) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value == null);

        if (value != null) {
            appendBoolean += SerializerUtil.appendString(objectIdx + appendBoolean, dataBitSet, value);
        }

        objectIdx += appendBoolean;
        tracker.track("StringData", value, appendBoolean, objectIdx);
        return this;
    }

    public Serializer appendBytes(byte[] bytes) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, bytes == null);

        if (bytes != null) {
            // The length goes first as a variable size int, so a reader knows how many bytes
            // follow. The bytes are written after the flag and the length bits.
            appendBoolean += SerializerUtil.appendVariableSizeUnsignedInt(objectIdx + appendBoolean, dataBitSet, bytes.length);
            SerializerUtil.appendBytes(objectIdx + appendBoolean, dataBitSet, bytes);
            // The bit count for the bytes is added here instead of being taken from appendBytes,
            // at 8 bits per byte. For example, 3 bytes add 1 + length bits + 24.
            appendBoolean += bytes.length * 8;
        }

        objectIdx += appendBoolean;
        tracker.track("RawData", bytes, appendBoolean, objectIdx);
        return this;
    }

    /**
     * Adds an unsigned int to the serialized object
     *
     * @param value the value to add
     * @return the Serializer object this method was called on
     */
    public Serializer appendUnsignedInt(Long value) {
        int appendUnsignedInt = SerializerUtil.appendUnsignedInt(objectIdx, dataBitSet, value);
        objectIdx += appendUnsignedInt;
        tracker.track("UnsignedInt", value, appendUnsignedInt, objectIdx);
        return this;
    }

    /**
     * Adds a nullable unsigned int to the serialized object
     *
     * @param value the value to add
     * @return the Serializer object this method was called on
     */
    public Serializer appendNullableUnsignedInt(Long value) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value == null);

        if (value != null) {
            appendBoolean += SerializerUtil.appendUnsignedInt(objectIdx + appendBoolean, dataBitSet, value);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableUnsignedInt", value, appendBoolean, objectIdx);
        return this;
    }

    /**
     * Appends an unsigned byte to the bitset without losing data. The allowed
     * values are 0 to 255. If a value outside of this range is passed an
     * {@link IllegalArgumentException} will be thrown.
     *
     * @param value a short value between 0 and 255
     * @return the Serializer object this method was called on
     */
    public Serializer appendUnsignedByte(Short value) {
        int appendUnsignedByte = SerializerUtil.appendUnsignedByte(objectIdx, dataBitSet, value);
        objectIdx += appendUnsignedByte;
        tracker.track("UnsignedByte", value, appendUnsignedByte, objectIdx);
        return this;
    }

    /**
     * Appends a nullable unsigned byte to a bit set without losing data. See
     * {@link Serializer#appendUnsignedByte(java.lang.Short)} for more
     * information about unsigned.
     *
     * @param value a short value between 0 and 255
     * @return the Serializer object this method was called on
     */
    public Serializer appendNullableUnsignedByte(Short value) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value == null);

        if (value != null) {
            appendBoolean += SerializerUtil.appendUnsignedByte(objectIdx + appendBoolean, dataBitSet, value);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableUnsignedByte", value, appendBoolean, objectIdx);
        return this;
    }

    /**
     * Appends a unsigned short to a bit set without losing data. In referens to
     * other append an int is used to represent an unsigned short.
     *
     * @param integer an integer value between 0 and 65535
     * @return the Serializer object this method was called on
     */
    public Serializer appendUnsignedShort(Integer integer) {
        int appendUnsignedShort = SerializerUtil.appendUnsignedShort(objectIdx, dataBitSet, integer);
        objectIdx += appendUnsignedShort;
        tracker.track("UnsignedShort", integer, appendUnsignedShort, objectIdx);
        return this;
    }

    /**
     * Appends a nullable unsigned short to a bit set without losing data. See
     * {@link Serializer#appendUnsignedShort(java.lang.Integer)} for more
     * information about unsigned.
     *
     * @param integer an integer value between 0 and 65535
     * @return the Serializer object this method was called on
     */
    public Serializer appendNullableUnsignedShort(Integer integer) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, integer == null);

        if (integer != null) {
            appendBoolean += SerializerUtil.appendUnsignedShort(objectIdx + appendBoolean, dataBitSet, integer);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableUnsignedShort", integer, appendBoolean, objectIdx);
        return this;
    }

    /**
     * Appends a unsigned integer to the bitset where the number of bits used is
     * based on the size of the value to add. When reading more bits will be
     * read until a variable size int has been read.
     *
     * @param value a long value between 0 and 4294967296
     * @return the Serializer object this method was called on
     */
    public Serializer appendVariableSizeUnsignedInt(Long value) {
        int appendVariableSizeUnsignedInt = SerializerUtil.appendVariableSizeUnsignedInt(objectIdx, dataBitSet, value);
        objectIdx += appendVariableSizeUnsignedInt;
        tracker.track("VariableSizeInt", value, appendVariableSizeUnsignedInt, objectIdx);
        return this;
    }

    public Serializer appendVariableSizeUnsignedInt(long value) {
        return appendVariableSizeUnsignedInt(Long.valueOf(value));
    }

    /**
     * Appends a nullable unsigned integer to a bit set without losing data. See
     * {@link Serializer#appendVariableSizeUnsignedInt(java.lang.Long)} for more
     * info about variable size and unsigned int.
     *
     * @param value a long value between 0 and 4294967296
     * @return the Serializer object this method was called on
     */
    public Serializer appendNullableVariableSizeUnsignedInt(Long value) {
        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, value == null);

        if (value != null) {
            appendBoolean += SerializerUtil.appendVariableSizeUnsignedInt(objectIdx + appendBoolean, dataBitSet, value);
        }

        objectIdx += appendBoolean;
        tracker.track("NullableVariableSizeInt", value, appendBoolean, objectIdx);
        return this;
    }

    /**
     * Appends an enum value that exists inside an enum defined in the xml. It
     * is assumed all desired values are there and includes space from the last
     * value to max value. The values are stored based on the maxValue in the
     * xml. For example, if 5 values x is used then the least number of bits
     * needed to represent 5 is 3 bits, which means seven different values can
     * be used from 0 - 7, but the 2 last will not be used.
     *
     * @param value an int value between 0 and 7 for enum with five values using
     * a xml file
     * @param type AttributeType of the enum (an pre-defined enum)
     * @return the Serializer object this method was called on
     */
    public Serializer appendEnum(int value, AttributeType type) {

        // Both checks run before anything is written, so a rejected value leaves the bit set and
        // objectIdx unchanged.
        if (!type.isEnum()) {
            throw new IllegalArgumentException("Type must be an enum type. Passed: " + type);
        }

        if (value < 0 || value > type.getEnumMaxValue()) {
            throw new IllegalArgumentException("Provided value of " + value + " "
                    + "does not fit inside enum with " + type.getEnumBitSize() + " bits.");
        }

        // The width comes from the type and not from the value. A value of 0 in a 3-bit enum still
        // takes 3 bits.
        SerializerUtil.appendXBitsFromLong(dataBitSet, type.getEnumBitSize(), value, objectIdx);

        objectIdx += type.getEnumBitSize();
        tracker.track("Enum", value, type.getEnumBitSize(), objectIdx);
        return this;
    }

    /**
     * Appends an nullable enum value that exists inside an enum defined in the
     * xml.See {@link #appendEnum(int, AttributeType) } for more info.
     *
     * @param integer an int value between 0 and 7 for enum with five values
     * using a xml file
     * @param type AttributeType of the enum (an pre-defined enum)
     * @return the Serializer object this method was called on
     */
    public Serializer appendNullableEnum(Integer integer, AttributeType type) {

        if (!type.isEnum()) {
            throw new IllegalArgumentException("Type must be an enum type. Passed: " + type);
        }

        // A null skips the range check and is written as the flag bit only.
        if (integer != null && (integer < 0 || integer > type.getEnumMaxValue())) {
            throw new IllegalArgumentException("Provided value of " + integer + " "
                    + "does not fit inside enum with " + type.getEnumBitSize() + " bits.");
        }

        int appendBoolean = SerializerUtil.appendBoolean(objectIdx, dataBitSet, integer == null);

        if (integer != null) {
            SerializerUtil.appendXBitsFromLong(dataBitSet, type.getEnumBitSize(), integer, objectIdx + appendBoolean);
            appendBoolean += type.getEnumBitSize();
        }

        objectIdx += appendBoolean;
        tracker.track("NullableEnum", integer, appendBoolean, objectIdx);
        return this;
    }

    /**
     * Appends x bits to the bit set. The parameters are a BitSet and an integer
     * that represents the size of the bitset. The length of the Bitset does not
     * represent the size, because the trailing bits that are set to 0 will not
     * be counted.
     *
     * @param set a BitSet that can be of any length
     * @param bits the number of bits to add
     * @return this the Serializer object this method was called on
     */
    public Serializer appendXBits(BitSet set, int bits) {
        // The index moves by bits and not by set.length(), because length() stops at the highest
        // set bit and drops trailing zeros. bits is expected to cover every set bit of set.
        SerializerUtil.appendBitSet(dataBitSet, objectIdx, set);
        objectIdx += bits;
        tracker.track("XBits", set, bits, objectIdx);
        return this;
    }

    /**
     * Adds the byte array of an existing Serializer object to the data of the
     * current object.
     *
     * @param serializer where the byte array will be fetched from
     * @return the Serializer object this method was called on
     */
    public Serializer appendSerializer(Serializer serializer) {
        BitSet bitSet = serializer.getBitSet();

        // getDataSize includes the appended serializer's header bit when it allows compression.
        int bits = serializer.getDataSize();

        // That header bit is skipped when copying, and its count is removed, so only the payload
        // bits are appended. The appended serializer's try-compress setting plays no part here,
        // because its raw uncompressed bits are copied.
        if (serializer.isCompressionAllowed()) {
            // account for the compression header bit of the appended serializer
            SerializerUtil.appendBitSet(dataBitSet, objectIdx, bitSet, COMPRESS_HEADER_LENGTH_BITS);

            bits -= COMPRESS_HEADER_LENGTH_BITS;
        } else {
            SerializerUtil.appendBitSet(dataBitSet, objectIdx, bitSet);
        }

        objectIdx += bits;
        // This runs after objectIdx has moved past the appended bits.
        tracker.addTracks(serializer.getTracker().getTracks(), objectIdx, bits);

        return this;
    }

    /**
     * Converts the BitSet of the object to a byte array.
     *
     * @return a byte array of the bitset of the object
     */
    public byte[] serialize() {
        // Compression is attempted only after setTryCompress(true). It is used only when the
        // result is strictly shorter in bits, so on a tie the plain data is kept.
        if (compressed) {
            // try compress
            BitSet compressedBitSet = createCompressedBitSet();

            if (compressedBitSet.length() < dataBitSet.length()) {
                // using compression was better
                return SerializerUtil.convertBitSetToByteArray(compressedBitSet, 0);
            }
        }

        // The output ends at the highest set bit, rounded up to whole bytes. Trailing zero bits
        // written by appends are not part of it.
        return SerializerUtil.convertBitSetToByteArray(dataBitSet, 0);
    }

    /**
     * Converts the length of the BitSet of the object, which gives the size to
     * the next byte
     *
     * @return an int value of the data size in bytes
     */
    public int size() {
        // This rounds up to whole bytes. For example, 13 bits give 2 bytes.
        return SerializerUtil.toCeilingByteSize(sizeInBits());
    }

    /**
     * Converts the length of the BitSet of the object.
     *
     * @return the length of the BitSet
     */
    public int sizeInBits() {
        // This repeats the choice made in serialize so that the reported size matches the returned
        // bytes. It runs the deflater again on every call.
        if (compressed) {
            // try compress
            BitSet compressedBitSet = createCompressedBitSet();

            if (compressedBitSet.length() < dataBitSet.length()) {
                // using compression was better
                return compressedBitSet.length();
            }
        }

        // This is the highest set bit plus one. It can be smaller than getDataSize when the last
        // bits written are zero.
        return dataBitSet.length();
    }

    private BitSet createCompressedBitSet() {
        // setTryCompress already blocks try-compress without compression being allowed, so this
        // guards direct misuse.
        if (!allowCompression) {
            throw new IllegalStateException("Serializer not setup for compression.");
        }

        // Conversion starts after the header bit, so only the payload is deflated.
        byte[] compressedBytes = compressBytes(SerializerUtil.convertBitSetToByteArray(dataBitSet, COMPRESS_HEADER_LENGTH_BITS));

        BitSet compressedBitSet = new BitSet();
        compressedBitSet.set(0); // compressed

        // The deflated bytes follow directly after the set header bit.
        SerializerUtil.appendBytes(COMPRESS_HEADER_LENGTH_BITS, compressedBitSet, compressedBytes);

        return compressedBitSet;
    }

    /**
     * Fetch the track of adding data to the object.
     *
     * @return the tracker object that was added to this object
     */
    public Tracker getTracker() {
        return tracker;
    }

    private byte[] compressBytes(byte[] byteadata) {
        // Without nowrap, Deflater produces zlib-wrapped output, so the reader must inflate the
        // same format.
        Deflater def = new Deflater(Deflater.BEST_COMPRESSION);
        def.setInput(byteadata);
        // finish() must come before the loop, or deflate would wait for more input and finished()
        // would never become true.
        def.finish();
        byte[] dataBuffer = new byte[1000];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This drains the output in chunks of up to 1000 bytes until all compressed data has been
        // produced.
        while (!def.finished()) {
            int compCount = def.deflate(dataBuffer);
            baos.write(dataBuffer, 0, compCount);
        }
        // This frees the deflater's native resources. The Deflater is not reused after this.
        def.end();

        return baos.toByteArray();
    }

    public void setTryCompress(boolean tryCompress) {
        // Try-compress needs the header bit reserved by the constructor, so it is refused when
        // compression was not allowed.
        if (!allowCompression && tryCompress) {
            throw new IllegalStateException(
                    "Not possible to set try compress if Serializer is constructed without 'allowCompression'");
        }
        this.compressed = tryCompress;
    }

    /**
     * Fetches the length of the BitSet added to this object
     *
     * @return the length of the BitSet added to this object
     */
    public int getDataSize() {
        // This is the write position in bits, including the header bit when compression is allowed
        // and any trailing zero bits.
        return objectIdx;
    }

    public void printTrack(OutputStream out) {
        tracker.printTrack(out);
    }

    public void printTrack(Logger out) {
        tracker.printTrack(out);
    }

    public boolean isCompressionAllowed() {
        return this.allowCompression;
    }

    /**
     * Returns the bitset of without modifying the bitISet. This should not be
     * used as a lot of logic is that decides if compression is used or not (see
     * {@link #serialize()} and {@link #sizeInBits()} for details.
     *
     * @return the BitSet of the object
     */
    BitSet getBitSet() {
        // This hands out the live internal set without a copy, so changes made through it alter
        // this serializer's data.
        return dataBitSet;
    }

    public boolean isDebug() {
        // This reports whether the tracker records each append.
        return this.tracker.isTrack();
    }
}

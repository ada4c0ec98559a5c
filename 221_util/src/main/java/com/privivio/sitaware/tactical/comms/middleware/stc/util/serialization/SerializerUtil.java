/*
 * Packs primitive values, UTF-8 strings and raw bytes into a java.util.BitSet, one bit per index,
 * and reads them back. appendByte, which the byte, integer, float, double and string writers go
 * through, stores each byte least significant bit first in eight consecutive indices, and
 * multi-byte numbers are laid out most significant byte first. Each append method writes at a
 * caller-given position and returns the number of bits written. Each read method returns a
 * ReadResult with the value and the bits consumed, so the caller advances its position by these
 * counts and must read fields in the same order and widths they were written. Strings carry a
 * variable-size length prefix, and reading them rejects control characters byte by byte.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.BitSet;

/**
 * Helper methods for serialization
 *
 */
public class SerializerUtil {

    /**
     * Equals 2^32 - 1 = 4294967295; widening to long before doubling keeps the product from
     * overflowing int, and adding 1 gives the 2^32 bound used by the variable-size encoding.
     */
    private static final long MAX_VALUE_32_BIT_UNSIGNED_INT = ((long) Integer.MAX_VALUE) * 2 + 1;

    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private SerializerUtil(){

    }

    /**
     * Bit j of bytes[i] becomes index i*8+j, so byte 0x05 at i=1 sets indices 8 and 10. For j=7
     * the byte is sign-extended to a negative int, but the masked result 128 is still positive, so
     * the test holds.
     */
    public static BitSet convertBytesToBitSet(byte[] bytes){
        BitSet bits = new BitSet(bytes.length*8);
        for(int i=0; i < bytes.length; i++){
            byte bitsInByte = bytes[i];
            for(int j=0; j < 8; j++){
                if( (bitsInByte & (1 << j))>0 ) {
                    bits.set((i * 8) + j);
                }
            }
        }
        return bits;
    }

    /**
     * Same layout as convertBytesToBitSet, reading absolute indices 0 to limit()-1; absolute get
     * does not move the buffer position, and bytes before that position are included.
     */
    public static BitSet convertByteBufferToBitSet(ByteBuffer buffer){
        int noOfBytes = buffer.limit();
        BitSet bits = new BitSet(noOfBytes*8);
        for(int i=0; i<noOfBytes; i++){
            byte bitsInByte = buffer.get(i);
            for(int j=0; j < 8; j++){
                if( (bitsInByte & (1 << j))>0 ) {
                    bits.set((i * 8) + j);
                }
            }
        }
        return bits;
    }

    /**
     * Rounds up to whole bytes: 16 bits give 2, 17 give 3, 0 gives 0.
     */
    public static int toCeilingByteSize(int bitCount){
        return (bitCount/8)+ ((bitCount % 8) == 0 ? 0 : 1);
    }

    /**
     * BitSet.length() ends at the highest set bit, so no trailing zero bytes are produced: bits
     * {1,9} with firstBit 0 give 10 bits, hence the two bytes 0x02, 0x02.
     */
    public static byte[] convertBitSetToByteArray(BitSet bits, int firstBit){
        int noOfBits = bits.length()-firstBit;
        byte[] bytes = new byte[toCeilingByteSize(noOfBits)];
        for(int i=0; i<noOfBits; i++){
            if(bits.get(firstBit+i)){
                bytes[i/8] |= 1 << (i % 8);
            }
        }
        return bytes;
    }

    /**
     * Bits are ORed into the supplied array without clearing it, so bits already set there remain,
     * and the same array is returned.
     */
    public static byte[] convertBitSetToByteArray(BitSet bits, int firstBit, byte[] bytes){
        int noOfBits = bits.length()-firstBit;
        // The size is checked before any write, so a too-small array is left untouched.
        if(toCeilingByteSize(noOfBits) > bytes.length){
            throw new IllegalArgumentException("Given byte[] bytes was too small to contain the bits to read from BitSet bits.");
        }
        for(int i=0; i<noOfBits; i++){
            if(bits.get(firstBit+i)){
                bytes[i/8] |= 1 << (i % 8);
            }
        }
        return bytes;
    }

    /**
     * Eight bytes, most significant first: 0x0102030405060708L is written as 01, 02, ... 08, 64
     * bits in total.
     */
    public static int appendLong(int pos, BitSet bits, long longValue){
        byte[] result = new byte[8];
        result[0] = (byte)(longValue >>> 56);
        result[1] = (byte)(longValue >>> 48);
        result[2] = (byte)(longValue >>> 40);
        result[3] = (byte)(longValue >>> 32);
        result[4] = (byte)(longValue >>> 24);
        result[5] = (byte)(longValue >>> 16);
        result[6] = (byte)(longValue >>> 8);
        result[7] = (byte)(longValue >>> 0);
        return appendBytes(pos, bits, result);
    }

    public static ReadResult<Long> readLong(BitSet bits, int pos) {
        byte[] bytes = readBytes(8, bits, pos);
        // bytes[0] is left unmasked because its sign fills the top byte anyway; the other bytes
        // are masked with 255 so a negative byte's sign extension does not spill upward. The last
        // three terms are int arithmetic and stay positive, since each is below 2^24.
        long result=((long)bytes[0] << 56) +
                ((long)(bytes[1] & 255) << 48) +
                ((long)(bytes[2] & 255) << 40) +
                ((long)(bytes[3] & 255) << 32) +
                ((long)(bytes[4] & 255) << 24) +
                ((bytes[5] & 255) << 16) +
                ((bytes[6] & 255) <<  8) +
                ((bytes[7] & 255) <<  0);
        return new ReadResult<>(result, 8 * 8);
    }

    /**
     * Same big-endian split as appendLong, 32 bits.
     */
    public static int appendInteger(int pos, BitSet bits, int intValue){
        byte[] result = new byte[4];
        result[0] = (byte)(intValue >>> 24);
        result[1] = (byte)(intValue >>> 16);
        result[2] = (byte)(intValue >>> 8);
        result[3] = (byte)(intValue >>> 0);
        return appendBytes(pos, bits, result);
    }

    public static ReadResult<Integer> readInteger(BitSet bits, int pos) {
        byte[] bytes = readBytes(4, bits, pos);
        // Masking before shifting keeps sign extension out, and the top byte shifted by 24
        // restores the sign: FF FF FF FE reads as -2.
        int result=((bytes[0] & 255) << 24) +
                ((bytes[1] & 255) << 16) +
                ((bytes[2] & 255) <<  8) +
                ((bytes[3] & 255) <<  0);
        return new ReadResult<>(result, 4 * 8);
    }

    /**
     * >>> promotes the short to int first; the byte cast keeps only the low 8 bits of each shift,
     * so -1 writes FF FF.
     */
    public static int appendShort(int pos, BitSet bits, short shortValue){
        byte[] result = new byte[2];
        result[0] = (byte)(shortValue >>> 8);
        result[1] = (byte)(shortValue >>> 0);
        return appendBytes(pos, bits, result);
    }

    public static ReadResult<Short> readShort(BitSet bits, int pos) {
        byte[] bytes = readBytes(2, bits, pos);
        // The cast back to short restores the sign: FF FE reads as -2.
        short result = (short) (((bytes[0] & 255) <<  8) +
                ((bytes[1] & 255) <<  0));
        return new ReadResult<>(result, 2 * 8);
    }

    /**
     * Only sets bits and never clears them, so positions pos to pos+7 must already be clear; a
     * zero byte writes nothing. The expression 1 << i % 8 parses as 1 << (i % 8). Returns 8
     * whatever the value.
     */
    public static int appendByte(int pos, BitSet bits, byte byteValue){
        for(int i=0; i<8; i++){
            if( (byteValue & (1 << i % 8))>0 ) {
                bits.set(pos+i);
            }
        }
        return 8;
    }

    public static ReadResult<Byte> readByte(BitSet bits, int pos) {
        byte[] bytes = readBytes(1, bits, pos);
        return new ReadResult<>(bytes[0], 1 * 8);
    }

    /**
     * Takes a short so that 128 to 255 can be passed as positive numbers; 200 is written as byte
     * 0xC8.
     */
    public static int appendUnsignedByte(int pos, BitSet bits, short value) {
        if(value < 0 || value > 255){
            throw new IllegalArgumentException("Value must be between 0 and 255 (inclusive): " + value);
        }
        byte[] result = new byte[1];
        result[0] = (byte) (value & (0xFF));
        appendBytes(pos, bits, result);
        return 8;
    }

    public static ReadResult<Short> readUnsignedByte(BitSet bits, int pos) {
        byte[] bytes = readBytes(1, bits, pos);
        // Masking with 0xFF turns the signed byte into 0 to 255, so byte -56 reads as 200.
        short result = (short) ((bytes[0]) & 0xFF);
        if(result < 0 || result > 255){
            throw new IllegalArgumentException("Unsigned Byte is outside valid range: " + result);
        }
        return new ReadResult<>(result, 1 * 8);
    }

    /**
     * High byte first: 300 is written as 0x01, then 0x2C, 16 bits.
     */
    public static int appendUnsignedShort(int pos, BitSet bits, int value) {
        if(value < 0 || value > 65535){
            throw new IllegalArgumentException("Value must be between 0 and 65535 (inclusive): " + value);
        }
        byte[] result = new byte[2];
        result[0] = (byte) ((value & (0xFF00)) >> 8);
        result[1] = (byte) (value & (0xFF));
        appendBytes(pos, bits, result);
        return 16;
    }

    public static ReadResult<Integer> readUnsignedShort(BitSet bits, int pos) {
        byte[] bytes = readBytes(2, bits, pos);
        int result = ((bytes[0]) & 0xFF) << 8 | ((bytes[1]) & 0xFF);
        if(result < 0 || result > 65535){
            throw new IllegalArgumentException("Unsigned Short is ouside valid range: " + result);
        }
        return new ReadResult<>(result, 2 * 8);
    }

    /**
     * The masks are int literals; 0xFF000000 widens to a long with its upper 32 bits set, but
     * value is already below 2^32, so only bits 24 to 31 remain.
     */
    public static int appendUnsignedInt(int pos, BitSet bits, long value) {
        if(value < 0 || value > 4294967295L){
            throw new IllegalArgumentException("Value must be between 0 and 4294967295 (inclusive): " + value);
        }
        byte[] result = new byte[4];
        result[0] = (byte) ((value & (0xFF000000)) >> 24);
        result[1] = (byte) ((value & (0xFF0000)) >> 16);
        result[2] = (byte) ((value & (0xFF00)) >> 8);
        result[3] = (byte) (value & (0xFF));
        appendBytes(pos, bits, result);
        return 4 * 8;
    }

    public static ReadResult<Long> readUnsignedInt(BitSet bits, int pos) {
        byte[] bytes = readBytes(4, bits, pos);
        // The OR is computed in int and is negative when the top byte is 0x80 or more; assigning
        // it to long sign-extends it, and the 0xFFFFFFFFL mask recovers the unsigned value.
        // Example: FF FF FF FF gives int -1, long -1, then 4294967295.
        long result = ((((bytes[0]) & 0xFF) << 24 | ((bytes[1]) & 0xFF) << 16 | ((bytes[2]) & 0xFF) << 8 | ((bytes[3]) & 0xFF)));
        result = (result & 0xFFFFFFFFL);
        if(result < 0 || result > MAX_VALUE_32_BIT_UNSIGNED_INT){
            throw new IllegalArgumentException("Value decoded must be in the range [0-" + MAX_VALUE_32_BIT_UNSIGNED_INT + "], but was " + result);
        }
        return new ReadResult<>(result, 4 * 8);
    }

    /**
     * Unlike the other writers this both sets and clears, so false overwrites an earlier 1 at pos.
     */
    public static int appendBoolean(int pos, BitSet bits, boolean booleanValue){
        bits.set(pos, booleanValue);
        return 1;
    }

    public static ReadResult<Boolean> readBoolean(BitSet bits, int pos) {
        boolean result = bits.get(pos);
        return new ReadResult<>(result, 1);
    }

    /**
     * Byte i occupies positions pos+8i to pos+8i+7; the return value is the bit count.
     */
    public static int appendBytes(int pos, BitSet bits, byte[] bytes){
        for(int i=0; i<bytes.length; i++){
            appendByte(pos+(i*8), bits, bytes[i]);
        }
        return bytes.length*8;
    }

    /**
     * Inverse of appendBytes: index pos+k goes to bit k%8 of byte k/8. Indices past the BitSet's
     * length read as false, so reading beyond the written data yields zero bytes rather than an
     * error.
     */
    public static byte[] readBytes(int nrOfBytes, BitSet bits, int pos) {
        byte[] result = new byte[nrOfBytes];
        int endPos = pos+(nrOfBytes*8);
        for(int i=pos; i<endPos; i++){
            if(bits.get(i)) {
                int pByte = (i-(pos));
                result[pByte / 8] |= 1 << (pByte % 8);
            }
        }
        return result;
    }

    /**
     * Stores the IEEE 754 bit pattern as a big-endian int; floatToIntBits maps every NaN to one
     * canonical pattern.
     */
    public static int appendFloat(int pos, BitSet bits, float floatValue){
        int intBits = Float.floatToIntBits(floatValue);
        appendInteger(pos, bits, intBits);
        return 4 * 8;
    }

    /**
     * Reverses appendFloat; bitsRead is the 32 reported by readInteger.
     */
    public static ReadResult<Float> readFloat(BitSet bits, int pos) {
        ReadResult<Integer> readResult = readInteger(bits, pos);
        return new ReadResult<>(Float.intBitsToFloat(readResult.value), readResult.bitsRead);
    }

    /**
     * Stores the IEEE 754 bit pattern as a big-endian long; doubleToLongBits maps every NaN to one
     * canonical pattern.
     */
    public static int appendDouble(int pos, BitSet bits, double doubleValue){
        long longBits = Double.doubleToLongBits(doubleValue);
        appendLong(pos, bits, longBits);
        return 8 * 8;
    }

    public static ReadResult<Double> readDouble(BitSet bits, int pos) {
        ReadResult<Long> readResult = readLong(bits, pos);
        return new ReadResult<>(Double.longBitsToDouble(readResult.value), readResult.bitsRead);
    }

    /**
     * The prefix counts UTF-8 bytes, not characters: "é" is two bytes, so it takes 10 prefix bits
     * plus 16, 26 bits in total. The bytes start right after the prefix at pos+sizeBits.
     */
    public static int appendString(int pos, BitSet bits, String stringValue){
        byte[] ba;
        try {
            // Every Java platform must support UTF-8, so the catch only wraps the checked
            // exception.
            ba = stringValue.getBytes("UTF-8");
        }catch (UnsupportedEncodingException e){
            throw new RuntimeException("Failed to encode String.", e);
        }
        int sizeBits =  appendVariableSizeUnsignedInt(pos, bits, ba.length);
        return sizeBits+appendBytes(pos+sizeBits, bits, ba);
    }

    /**
     * Takes pos before bits, the reverse of the other readers; the returned bitsRead covers both
     * the prefix and the bytes.
     */
    public static ReadResult<String> readString(int pos, BitSet bits) {
        ReadResult<Long> readResult = readVariableSizeUnsignedInt(bits, pos);
        int startPos = pos+readResult.bitsRead;
        // Remaining bytes are estimated from BitSet.length(), which ends at the highest set bit;
        // the ceiling counts a final partial byte as whole. With startPos 100 and length() 117, 17
        // bits remain, so up to 3 bytes are allowed.
        long availableBytes = toCeilingByteSize(Math.max(0, bits.length() - startPos));
        // The length is checked before the array is allocated, so a corrupt prefix cannot request
        // more bytes than the data holds.
        if(readResult.value > availableBytes){
            throw new IllegalArgumentException("String length exceeds available data: " + readResult.value);
        }
        // Each byte is validated as it is assembled, so reading stops with an exception at the
        // first disallowed character.
        byte[] bytes = readUTF8BytesCheckForControlChars(readResult.value.intValue(), bits, startPos);
        try{
            String result = new String(bytes, "UTF-8");
            return new ReadResult<>(result, readResult.bitsRead+bytes.length*8);
        }catch (UnsupportedEncodingException e){
            throw new RuntimeException("Failed to decode String.", e);
        }
    }

    /**
     * Builds bytes the same way as readBytes, but checks each one once all eight of its bits are
     * in.
     */
    private static byte[] readUTF8BytesCheckForControlChars(int nrOfBytes, BitSet bits, int pos) {
        byte[] result = new byte[nrOfBytes];
        int endPos = pos+(nrOfBytes*8);
        for(int i=pos; i<endPos; i++){
            int pByte = (i-(pos));
            if(bits.get(i)) {
                result[pByte / 8] |= 1 << (pByte % 8);
            }
            int bitInByte = (pByte % 8);
            // Reaching the first bit of byte k means byte k-1 is complete, so it is checked then;
            // at pByte 8 byte 0 is checked.
            if(pByte >0 && bitInByte == 0){
                checkForControlChars(result, ((pByte/8)-1));
            }
        }
        // The last byte has no following first bit, so it is checked after the loop; an empty
        // string skips this to avoid index -1.
        if(nrOfBytes > 0){
            checkForControlChars(result, nrOfBytes-1);
        }
        return result;
    }

    /**
     * Checks bytes[pos] and may read bytes[pos-1] as context, so both must already be fully
     * assembled.
     */
    private static void checkForControlChars(byte[] bytes, int pos) {
        byte charAt = bytes[pos];
        // Bytes 0 to 31 and 127 are rejected, except tab, line feed and carriage return. Bytes
        // 0x80 and above are negative here and fall to the else branch.
        if((charAt >= 0 && charAt <= 31) || charAt == 127){
            if(!(charAt == 9 || charAt == 10 || charAt == 13)) {
                throw new IllegalArgumentException("Control Character in String: " + charAt);
            }
        }else if((charAt & 0b11000000) == 0b10000000){
            if(pos == 0){
                throw new IllegalArgumentException("Illegal UTF8 continuation byte at start of String: " + charAt);
            }
            byte firstByte = bytes[pos-1];
            if(((firstByte & 0b11100000) == 0b11000000) && ((firstByte & 0b00011111) == 0b00000010)){
                if((charAt & 0b00111111) < 0b00100000){
                    throw new IllegalArgumentException("Control Character in String: " + firstByte + "," + charAt);
                }
            }
        }
    }

    /**
     * Judges lead bytes by bit pattern alone: 0xxxxxxx spans one byte, 110xxxxx two, 1110xxxx
     * three and 11110xxx four, and every following byte must be 10xxxxxx. A stray continuation
     * byte or a 11111xxx lead reaches the else branch; 0x80 at the start fails at position 0.
     */
    public static void checkValidUtf8(byte[] bytes){
        int i=0;
        while(i < bytes.length){
            byte byte0 = bytes[i];
            if((byte0 & 0b10000000) == 0){
                i++;
            }else if((byte0 & 0b11100000) == 0b11000000){
                checkContinuationByte(bytes, i+1);
                i+=2;
            }else if((byte0 & 0b11110000) == 0b11100000){
                checkContinuationByte(bytes, i+1);
                checkContinuationByte(bytes, i+2);
                i+=3;
            }else if((byte0 & 0b11111000) == 0b11110000){
                checkContinuationByte(bytes, i+1);
                checkContinuationByte(bytes, i+2);
                checkContinuationByte(bytes, i+3);
                i+=4;
            }else{
                throw new IllegalArgumentException(String.format("Illegal UTF8 character %d at position %d",(byte0&0xFF),i));
            }
        }
    }

    /**
     * Throws if the sequence runs past the end of the array or the byte is not of the form
     * 10xxxxxx.
     */
    private static void checkContinuationByte(byte[] bytes, int i){
        if(i >= bytes.length){
            throw new IllegalArgumentException("Missing bytes for UTF8 multi-byte character");
        }
        final int byteValue = bytes[i] & 0xFF;
        if((byteValue & 0b11000000) != 0b10000000){
            throw new IllegalArgumentException(
                    String.format("Illegal byte %d at position %d for UTF8 multi-byte character",byteValue,i));
        }
    }

    /**
     * Runs the structural check, then the control-character check on every byte; either failure
     * returns false instead of throwing. An empty array returns true.
     */
    public static boolean isValidUtf8WithoutControlCharacters(byte[] bytes){
        try{
            checkValidUtf8(bytes);
            for(int i=0; i<bytes.length; i++){
                checkForControlChars(bytes, i);
            }
            return true;
        }catch (IllegalArgumentException e){
            return false;
        }
    }

    /**
     * Append bits (LSB) from value at pos,(pos+0),(pos+1)...(pos+nrOfBits-1)
     */
    public static void appendXBitsFromLong(BitSet bits, int nrOfBits,long value, int pos){
        // Writes value's lowest bit at pos and shifts right each step; only 1 bits are set, so the
        // range must be clear. Value 6 with nrOfBits 3 sets pos+1 and pos+2.
        for(int i=0; i<nrOfBits; i++){
            if((value & 1) == 1) {
                bits.set(pos + i);
            }
            value = value>>1;
        }
    }

    /**
     * Read bits (LSB) from position pos,(pos+0),(pos+1)...(pos+nrOfBits-1)
     * @return value at pos,(pos+0),(pos+1)...(pos+nrOfBits-1) as a Long
     */
    public static ReadResult<Long> readXBitsToLong(BitSet bits, int pos, int nrOfBits){
        // Bit pos+k becomes value bit k, the inverse of appendXBitsFromLong; using 1L keeps shifts
        // up to 63 within long.
        long value=0;
        int maxPos = pos + nrOfBits;
        for(int i=pos; i<maxPos; i++){
            if(bits.get(i)) {
                value |= 1L << (i - pos);
            }
        }
        return new ReadResult<>(value, nrOfBits);
    }

    /**
     * Appends BitSet (newBits) at position pos, (pos+0), (pos+1),...,(pos+newBits.length)
     */
    public static void appendBitSet(BitSet bits,int pos, BitSet newBits){
        appendBitSet(bits, pos, newBits, 0);
    }

    /**
     * Appends BitSet (newBits) at position pos, (pos+0), (pos+1),...,(pos+newBits.length)
     */
    public static void appendBitSet(BitSet bits,int pos, BitSet newBits, int fromOffset){
        // Copies newBits indices fromOffset to length()-1, so index fromOffset lands at pos. Only
        // set bits are copied, and nothing past newBits.length() is written.
        int noOfBits = newBits.length();
        for(int i=fromOffset; i<noOfBits; i++){
            if(newBits.get(i)) {
                bits.set(pos + i - fromOffset);
            }
        }
    }

    /**
     *  (1) if value >= 0 and value < 256 append following bits 00VVVVVVVV(=10+8)
     *  (2) if value >= 256 and value < 65536 append following bits 01VVVVVVVVVVVVVVVV(=18+16)
     *  (3) if value >= 65536 and value < 16777216 append following bits 10VVVVVVVVVVVVVVVVVVVVVVVV(=26+24)
     *  (4) if value >= 16777216 and value < 4294967296 append following bits 11VVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVV(=34+32)
     */
    public static int appendVariableSizeUnsignedInt(int pos, BitSet bits, long value){
        // The 2-bit selector is written lowest bit first at pos and pos+1, so selector 1 sets pos
        // and leaves pos+1 clear. Example: 300 is at least 256 and below 65536, so it gets
        // selector 1 plus 16 bits, 18 in total.
        int bitsWritten;
        if(value < 0){
            throw new IllegalArgumentException("Value must not be negative. Value passed: " + value);
        }else if(value < 256){
            appendXBitsFromLong(bits,2 , 0, pos);
            bitsWritten = 2 + appendUnsignedByte(pos+2, bits, (short)value);
        }else if(value < 65536){
            appendXBitsFromLong(bits,2 , 1, pos);
            bitsWritten = 2 + appendUnsignedShort(pos+2, bits, (int)value);
        }else if(value < 16777216){
            appendXBitsFromLong(bits,2 , 2, pos);
            // The 24-bit case writes the value bit by bit with its lowest bit at pos+2, not as
            // high-byte-first bytes like the 8, 16 and 32-bit cases, so the reader decodes it with
            // readXBitsToLong.
            appendXBitsFromLong(bits, 24, value, pos+2);
            bitsWritten = 2 + 24;
        }else if(value < MAX_VALUE_32_BIT_UNSIGNED_INT+1){
            appendXBitsFromLong(bits,2 , 3, pos);
            bitsWritten = 2 + appendUnsignedInt(pos+2, bits, value);
        }else{
            throw new IllegalArgumentException("Unsigned Int is out of range (> 2^32 - 1): " + value);
        }
        return bitsWritten;
    }

    /**
     * Repeats the width choice of appendVariableSizeUnsignedInt without writing; the two must stay
     * in step so that precomputed sizes match what is written.
     */
    public static int sizeOfVariableSizeUnsignedInt(long value){
        int bitsWritten;
        if(value < 0){
            throw new IllegalArgumentException("Value must not be negative. Value passed: " + value);
        }else if(value < 256){
            bitsWritten = 2 + 8;
        }else if(value < 65536){
            bitsWritten = 2 + 16;
        }else if(value < 16777216){
            bitsWritten = 2 + 24;
        }else if(value < MAX_VALUE_32_BIT_UNSIGNED_INT+1){
            bitsWritten = 2 + 32;
        }else{
            throw new IllegalArgumentException("Unsigned Int is out of range (> 2^32 - 1): " + value);
        }
        return bitsWritten;
    }

    public static ReadResult<Long> readVariableSizeUnsignedInt(BitSet bits, int pos){
        int bitsRead;
        long value;
        // The selector is read back lowest bit first, so it is a number from 0 to 3.
        int idSize = readXBitsToLong(bits, pos, 2).value.intValue();
        switch (idSize){
            case 0:{
                ReadResult<Short> readValue = readUnsignedByte(bits, pos+2);
                bitsRead = readValue.bitsRead;
                value = readValue.value;
                break;
            }case 1:{
                ReadResult<Integer> readValue = readUnsignedShort(bits, pos+2);
                bitsRead = readValue.bitsRead;
                value = readValue.value;
                break;
            }case 2:{
                value = readXBitsToLong(bits, pos+2, 24).value;
                bitsRead = 24;
                break;
            }case 3:{
                ReadResult<Long> readValue = readUnsignedInt(bits, pos+2);
                bitsRead = readValue.bitsRead;
                value = readValue.value;
                break;
            }default:{
                throw new IllegalArgumentException("Invalid index id field size retrieved: " + idSize);
            }
        }
        if(value < 0 || value > MAX_VALUE_32_BIT_UNSIGNED_INT){
            throw new IllegalArgumentException("Variable Unsigned Int is outside of valid range: " + value);
        }
        // Adds the 2 selector bits to the payload width, giving 18 for a 16-bit value.
        return new ReadResult(value, bitsRead + 2);
    }

    /**
     * Shifts the bits from insertPosition upwards by nrOfBits and copies the first nrOfBits
     * of bitsToBeInserted into the gap.
     */
    public static void insertBitSetAt(BitSet bitsToBeInserted, int nrOfBits, BitSet bits, int insertPosition) {
        // Copies from the top index down, like an overlapping move, so each bit is moved before
        // the shift overwrites it; starting at length() adds one index that is always clear.
        int maxPos = bits.length();
        for(int i=maxPos; i>=insertPosition;i--){
            bits.set(i+nrOfBits, bits.get(i));
        }
        // The gap is fully overwritten, clearing positions where the inserted bit is 0. Example:
        // bits {0,3}, inserting 2 bits at 2, moves bit 3 to 5, then positions 2 and 3 take the
        // inserted bits.
        for(int i=0; i<nrOfBits; i++){
            bits.set(insertPosition+i, bitsToBeInserted.get(i));
        }
    }

    /**
     * Pairs a decoded value with the number of bits it occupied; callers add bitsRead to their
     * position to reach the next field. Its private constructor leaves only SerializerUtil able to
     * create one.
     */
    public static class ReadResult<T>{
        public final T value;
        public final int bitsRead;

        private ReadResult(T value, int bitsRead){
            this.value = value;
            this.bitsRead = bitsRead;
        }
    }
}

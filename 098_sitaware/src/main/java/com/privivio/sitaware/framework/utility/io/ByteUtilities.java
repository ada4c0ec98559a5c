package com.privivio.sitaware.framework.utility.io;

import java.nio.ByteBuffer;

public class ByteUtilities {

    public static byte[] readBytes(ByteBuffer buf) {
        // Consumes everything up to the limit.
        return readBytes(buf, buf.remaining());
    }
    
    public static byte[] readBytes(ByteBuffer buf, int length) {
        // Advances the position by length, and throws BufferUnderflowException when fewer bytes
        // remain.
        byte[] res = new byte[length];
        buf.get(res);
        return res;
    }
    
    /**
     * Joins the given array of byte arrays into a single byte buffer.
     * <p>
     * The returned buffer is already flipped.
     */
    public static ByteBuffer joinArrays(byte[]... arrays) {
        int len = 0;
        for(byte[] arr : arrays) {
            len += arr.length;
        }
        
        ByteBuffer buf = ByteBuffer.wrap(new byte[len]);
        // An empty wrapped buffer already has position and limit 0, so skipping flip leaves the
        // same state.
        if(len > 0) { 
            for(byte[] arr : arrays) {
                buf.put(arr);
            }
            buf.flip();
        }
        
        return buf;
    }
    
    /**
     * Convert a single byte containing an ascii value of a number into the corresponding 
     * integer value.
     * <p>
     * @return The integer value, or a value outside 0-9 for any character not in the range of ascii numbers (0x30 - 0x39).
     */
    public static int asciiCipherToInt(byte val) {
        return val - 0x30;
    }
    
    /**
     * Converts the data in a byte array containing multiple ascii values into the corresponding
     * integer value. Note that each index in the byte array only contains one ascii value that
     * corresponds to an integer value.
     * <p>
     * The supplied byte array may be at most 10 entries long.
     * 
     * @param bs A byte array containing ascii values, each index corresponding to an ascii value
     * corresponding to a single integer.
     * 
     */
    public static int asciiNumberToInt(byte[] bs) {
        return asciiNumberToInt(ByteBuffer.wrap(bs), bs.length);
    }
    
    /**
     * Converts data in a byte buffer into the corresponding integer value. Each position in the
     * byte buffer corresponds to a single ascii value representing a number. The number of bytes in 
     * the byte buffer is indicated by the supplied length.
     * 
     * @param buf ByteBuffer with values representing a number in ascii format.
     * @param length Number of relevant indices in the supplied ByteBuffer.
     */
    public static int asciiNumberToInt(ByteBuffer buf, int length) {
        if(length > 10) { // An int has at most 10 decimal digits
            throw new IllegalArgumentException("integer length cannot be more than 10");
        }
        
        int res = 0;
        int exp = length-1;
        
        for(; exp >= 0; exp--) {
            // The most significant digit comes first, so "123" gives 100+20+3. The sum is computed
            // as a double, so a 10-digit value above Integer.MAX_VALUE narrows to
            // Integer.MAX_VALUE.
            res = (int) (res + asciiCipherToInt(buf.get()) * Math.pow(10, exp));
        }
        
        return res;
    }
    
    /** 
     * Method to produce a string of hex characters from a byte array
     * 
     * @param bytes Bytes to convert
     * @return A string of hex values without spaces
     */
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    public static String encodeHex(byte[] bytes) {
        return encodeHex(bytes, 0, bytes.length);
    }
    
    /** 
     * Method to produce a string of hex characters from a byte array
     * 
     * @param bytes Bytes to convert
     * @param offset Offset in the byte array to start
     * @param length Number of bytes to enforce as limit. Note that if the supplied length 
     * exceeds the boundary of the supplied byte array, the method will fail.
     * @return A string of hex values without spaces
     */
    public static String encodeHex(byte[] bytes, int offset, int length) {
        char[] hexChars = new char[length * 2];
        int idx = 0;
        // idx counts output pairs from 0 while j starts at offset. The high nibble comes first, so
        // 0x3F gives "3F".
        for ( int j = offset; j < offset+length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[idx * 2] = hexArray[v >>> 4];
            hexChars[idx * 2 + 1] = hexArray[v & 0x0F];
            ++idx;
        }
        
        return new String(hexChars);
    }
    
    /**
     * Decodes a hex representation into a byte array.
     * 
     * @param s String containing a hex representation of a byte array
     * 
     * @return A byte array.
     * @throws IllegalArgumentException If the supplied string is improperly formatted
     */
    public static byte[] decodeHex(final String s) throws IllegalArgumentException {
        final int len = s.length();
              
        if (len % 2 == 1)
            throw new IllegalArgumentException("Hex string must have even number of characters");
      
        final byte[] data = new byte[len / 2]; // Allocate 1 byte per 2 hex characters

        for (int i = 0; i < len; i += 2) {
          // Character.digit accepts both letter cases, so "0aFF" gives 0x0A, 0xFF.
          final int hi = Character.digit(s.charAt(i), 16);
          final int lo = Character.digit(s.charAt(i+1), 16);
          if (hi < 0 || lo < 0)
            throw new IllegalArgumentException("Hex string contains a non-hex character near index " + i);
          data[i / 2] = (byte) ((hi << 4) + lo);
        }
      
        return data;
      }
    
    /**
     * Extracts a byte value but without sign, which means if 
     * the byte is negative it will be returned with a positive sign.
     * e.g. for the byte "-1", it will become 255.
     * 
     * @param b The byte argument.
     * @return A positive int value corresponding to the supplied byte.
     */
    public static int unsignedByteToInt(byte b) {
        return b & 0xFF;
    }

    /**
     * Reads a number from a byte buffer. 
     * 
     * @param buf The ByteBuffer.
     * @param length Length in bytes that must be read.
     * 
     * @return The read number as a <code>long</code>.
     */
    public static long getNumber(ByteBuffer buf, int length) {    	
    	long res = 0;
    	// Reads big-endian unsigned. For example, bytes 01 02 with length 2 give 258.
    	int shift = 8*(length-1); // First shift is N-1 bytes
        while(--length > 0) {
            // The cast to long applies before the shift, because an int shift of 32 or more would
            // wrap.
            res += (long) unsignedByteToInt(buf.get()) << shift;
            shift -= 8;
        }

        res += unsignedByteToInt(buf.get());

        return res;
    }
    
    /**
     * Puts a <code>long</code> number in a byte buffer. This method does
     * not do any safety checks. The caller must ensure the buffer can contain
     * the given number. 
     * 
     * @param number The number to write to the buffer
     * @param buf The byte buffer.
     * @param length Number of bytes to use for the number
     */
    public static void putNumber(long number, ByteBuffer buf, int length) {
    	// Writes the low length bytes of number, most significant first, and drops any higher
    	// bytes. For example, 258 with length 2 writes 01 02.
    	int shift = 8*(length-1); // First shift is N-1 bytes
    	
        while(--length > 0) {
            buf.put((byte)(number >> shift));
            shift -= 8;
        }
        
        buf.put((byte)number);
    }

}

package com.privivio.sitaware.framework.utility.hashing;

/**
 * Enum defining the possible hash sizes (in bits) available.
 * <p>
 * Instead of arbitrarily passing an int to a {@link HashingAlgorithm} generator method,
 * this enum ensures type-saftey and prevents potential errors at a framework level.
 * 
 *
 */
public enum HashSize {
	/**
	 * The value for 32-bit / 4 bytes.
	 */
	Bit32(32), 
	
	/**
	 * The value for 48-bit / 6 bytes.
	 */
	Bit48(48), 
	
	/**
	 * The value for 64-bit / 8 bytes.
	 */
	Bit64(64);
	
	private final int hashSize;
	
	private HashSize(int hashSize) {
		this.hashSize = hashSize;
	}
	
	/**
	 * Returns the number of bits of this HashSize.
	 * @return bits in hash size
	 */
	public int getBitValue(){
		return hashSize;
	}
	/**
	 * Returns the number of bytes in this HashSize.
	 * @return bytes in hash size
	 */
	public int getByteValue(){
		// Rounds partial bytes up. Current sizes divide evenly, e.g. 48 / 8 = 6.
		return (int)Math.ceil((double)hashSize / 8);
	}
	
	/**
	 * Resolves a HashSize instance from its equivalent byte value.
	 * 
	 * @param byteValue the number of bytes in the hash size you want
	 * @return a HashSize instance representing this byteValue
	 */
	public static HashSize fromByteValue(int byteValue){
		// Any other value, including 8, 0 or a negative number, yields Bit64, so round trips hold
		// only for 4, 6 and 8.
		if(byteValue == 4) return Bit32;
		else if(byteValue == 6) return Bit48;
		else return Bit64;
			
	}
}

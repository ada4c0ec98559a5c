package com.privivio.sitaware.framework.utility.hashing;

/**
 * Utility class for easing access to the different {@link HashingAlgorithm} instances.
 * <p>
 * This class contains static methods for returning versions of the available hashing algorithms in the framework. 
 * 
 *
 */
public final class HashUtil {
	/**
	 * Returns an initialized Hasher fit for using in anything from HashMap hash table lookups to bitmaps
	 * and filters.
	 * 
	 * @param initializationSeed the seed to use as basis for initializing
	 * @param hashSize the HashSize enum value.
	 * 
	 * @return an initialized HashingAlgorithm implementation
	 */
	public static HashingAlgorithm getHashingAlgorithm(long initializationSeed, HashSize hashSize) {
		// The cast holds because every branch of the other overload creates an FNV1 subclass.
		// init(long) exists only on FNV1.
		FNV1 hashingAlgorithm = (FNV1) getHashingAlgorithm(hashSize);
		hashingAlgorithm.init(initializationSeed);
		return hashingAlgorithm;
	}
	
	/**
	 * Returns an uninitialized Hasher fit for using in anything from HashMap hash table lookups to bitmaps
	 * and filters.
	 * 
	 * @param hashSize the HashSize enum value.
	 * 
	 * @return an uninitialized HashingAlgorithm implementation
	 */
	public static HashingAlgorithm getHashingAlgorithm(HashSize hashSize){
		FNV1 hashingAlgorithm;
		switch(hashSize){
			case Bit32:
				 hashingAlgorithm = new FNV1a32();
				 break;
			case Bit48:
				 // Each 48-bit hasher wraps its own new 64-bit instance, so two hashers never
				 // share state.
				 hashingAlgorithm = new FNV1a48(new FNV1a64());
				 break;
			case Bit64:
				 hashingAlgorithm = new FNV1a64();
				 break;
			// Unreachable with the current constants. A null hashSize throws NullPointerException
			// at the switch instead.
			default: throw new IllegalArgumentException("HashSize enum has been extended without extending the usage.");
				
		}
		return hashingAlgorithm;
	}
	
	/**
	 * One instance is shared by all callers. It holds only the algorithm name, and each newHasher
	 * call creates its own MessageDigest.
	 */
	private static final MessageHasher SHA256 =  new MessageDigestHashFunction("SHA-256");

	/**
	 * Returns the SHA256 message-digest function, which should be reasonable cryptographically secure.
	 * 
	 * @return a hash function considered cryptographically secure
	 */
	public static MessageHasher sha256(){
		return SHA256;
	}
}

package com.privivio.sitaware.framework.utility.hashing;

/**
 * Simple interface dealing with hash functions.
 * <p>
 * Provides a basic interface for use with the {@link HashUtil} class.
 */
public interface MessageHasher {

	/**
	 * MessageDigestHashFunction returns a new hasher with its own MessageDigest per call.
	 */
	HashFunction newHasher();

}

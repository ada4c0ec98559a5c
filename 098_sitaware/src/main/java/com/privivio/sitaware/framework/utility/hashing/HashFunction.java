package com.privivio.sitaware.framework.utility.hashing;

/**
 * Simple interface dealing with hash functions.
 * <p>
 * Provides a basic interface for use with the {@link HashUtil} class.
 */
public interface HashFunction {
	
	/**
	 * Updates the hash function with the specified string.
	 *
	 * @param message the message to find the hash of
	 * @return the hasher function for method chaining
	 */
	HashFunction update(String message);
	
	/**
	 * Updates the hash function with the specified byte array.
	 *
	 * @param message the message to find the hash of
	 * @return the hasher function for method chaining
	 */
	HashFunction update(byte[] message);

	/**
	 * Produces a hash from the currently hashed values.
	 *
	 * @return the hashed message in bytes
	 */
	byte[] digest();
	
	/**
	 * Hashes a single string.
	 * <p>
	 * This method is effectively equivalent to {@link #update(String) hasher().update(message).digest()}
	 *
	 * @param message the message to find the hash of
	 * @return the hash value
	 */
	byte[] hash(String message);

	/**
	 * Hashes a single array of bytes.
	 * <p>
	 * This method is effectively equivalent to {@link #update(byte[]) hasher().update(message).digest()}
	 *
	 * @param message the message to find the hash of
	 * @return the hash value
	 */
	byte[] hash(byte[] message);

}

package com.privivio.sitaware.framework.utility.hashing;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Class that allows using MessageDigest for hashing.
 * <p>
 * Each call to the newHasher method creates a new hashFunction instance backed by its own
 * MessageDigest, so separate instances can be used from different threads. An individual
 * hashFunction instance is <strong>not</strong> thread-safe and should not be shared between threads.
 * 
 */
final class MessageDigestHashFunction implements MessageHasher{
	public final String algorithmName;
	
	MessageDigestHashFunction(String algorithmName) {
		this.algorithmName = algorithmName;
	}
	
	/**
	 * Looked up on every newHasher call, so an unknown name passes construction and fails only at
	 * first use, as an AssertionError.
	 */
	private static MessageDigest getMessageDigest(String algorithmName) {
	    try {
	      return MessageDigest.getInstance(algorithmName);
	    } catch (NoSuchAlgorithmException e) {
	      throw new AssertionError(e);
	    }
	  }

	@Override
	public HashFunction newHasher() {
		return new MessageDigestHasher(getMessageDigest(algorithmName));
	}
	
	private static class MessageDigestHasher implements HashFunction{

		private final MessageDigest digestor;
		
		MessageDigestHasher(MessageDigest digestor){
			this.digestor = digestor;
		}
		
		@Override
		public HashFunction update(String message) {
			// Strings are hashed as UTF-8 bytes, so the result does not depend on the platform
			// default charset.
			digestor.update(message.getBytes(Charset.forName("UTF-8")));
			return this;
		}

		@Override
		public HashFunction update(byte[] message) {
			digestor.update(message);
			return this;
		}

		@Override
		public byte[] digest() {
			// digest() resets the MessageDigest, so the next update starts a fresh hash.
			return digestor.digest();
		}

		@Override
		public byte[] hash(String message) {
			// Bytes passed to earlier update calls are included in this hash too.
			return update(message).digest();
		}

		@Override
		public byte[] hash(byte[] message) {
			return update(message).digest();
		}
		
	}


}

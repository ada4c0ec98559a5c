package com.privivio.sitaware.framework.utility.hashing;

/**
 * 48 bit FNV-1a hash algorithm.
 * <p>
 * 48-bit hashes are produced by XOR-folding the result of the 64-bit version.
 * Implemented as a wrapper around 64-bit version.
 * 
 *
 */
public class FNV1a48 extends FNV1{
	private static final long MASK48 = 0xffffffffffffL;
	
	private FNV1a64 hashingAlgorithm64;
	public FNV1a48(FNV1a64 hashingAlgorithm64) {
		this.hashingAlgorithm64 = hashingAlgorithm64;
	}
	
	@Override
	public void init(byte[] buf, int offset, int len) {
		// Restarts the wrapped 64-bit state from the seed, so a new value does not depend on earlier input.
		hashingAlgorithm64.hash = INIT;
		super.init(buf, offset, len);
	}
	
	@Override
	protected long fnv(byte[] buf, int offset, int len, long seed) {
		// The wrapped 64-bit instance keeps the running state, which init restarts from the seed.
		hashingAlgorithm64.update(buf, offset, len);
		// Example fold: 0xABCD000000001234 gives 0x1234 ^ 0xABCD = 0xB9F9.
		long tempHash = hashingAlgorithm64.getHash();
		//Fold the upper 16 bits into the lower 48 bits.
		return (tempHash >>> 48 ^ (tempHash & MASK48));
	}
}

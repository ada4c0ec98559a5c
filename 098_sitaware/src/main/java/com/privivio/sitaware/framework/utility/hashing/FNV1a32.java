/*
 * Computes the 32-bit FNV-1a hash of a byte range, starting from the given seed.
 */
package com.privivio.sitaware.framework.utility.hashing;

/**
 * 32 bit FNV-1a hash algorithm.
 */
public class FNV1a32 extends FNV1 {
	private static final long PRIME32 = 0x01000193L;

	public FNV1a32() {
		INIT = FNV1_32_INIT;
	}

	@Override
	protected long fnv(byte[] buf, int offset, int len, long seed) {
		long h = seed;
		for (int i = offset; i < offset + len; i++) {
			h ^= buf[i] & 0xff;
			// Keeps only the low 32 bits, so the long holds a 32-bit hash.
			h = (h * PRIME32) & 0xffffffffL;
		}
		return h;
	}
}

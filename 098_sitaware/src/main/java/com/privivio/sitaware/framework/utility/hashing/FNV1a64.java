/*
 * Computes the 64-bit FNV-1a hash of a byte range, starting from the given seed.
 */
package com.privivio.sitaware.framework.utility.hashing;

/**
 * 64 bit FNV-1a hash algorithm.
 */
public class FNV1a64 extends FNV1 {
	private static final long PRIME64 = 0x100000001b3L;

	public FNV1a64() {
		INIT = FNV1_64_INIT;
	}

	@Override
	protected long fnv(byte[] buf, int offset, int len, long seed) {
		long h = seed;
		for (int i = offset; i < offset + len; i++) {
			h ^= buf[i] & 0xff;
			// Overflow wraps modulo 2^64, which is the arithmetic FNV needs.
			h = (h * PRIME64);
		}
		return h;
	}
}

package com.privivio.sitaware.service.integration.support.lib.checksum;

/**
 * A pass through checksum {@link ChecksumCalculator calculator} which just exposes the
 * same API but by content performs no operations.
 */
public class NoChecksumCalculator extends ChecksumCalculator {

	public NoChecksumCalculator() {
		// Reports a length of 0 bytes and a checksum of 0, and treats every block as valid.
		super(0);
	}
	
	@Override
	public void reset() {
		// Do nothing
	}

	@Override
	public void addByte(byte b) {
		// Do nothing
	}

	@Override
	public int getChecksum() {
		return 0;
	}

	@Override
	public boolean isChecksumValid() {
		return true;
	}
}

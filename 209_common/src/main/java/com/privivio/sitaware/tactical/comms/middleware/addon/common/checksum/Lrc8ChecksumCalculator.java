/*
 * Computes an 8-bit longitudinal redundancy check by summing bytes modulo 256 and reporting the
 * two's complement of that sum.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.checksum;

/** Checksum calculator to calculate LRC8 checksum. */
public class Lrc8ChecksumCalculator extends ChecksumCalculator {

    private byte checksum;

    public Lrc8ChecksumCalculator() {
        super(1);
    }

    @Override
    public void reset() {
        checksum = 0;
    }

    @Override
    public void addByte(byte b) {
        checksum = (byte) ((checksum + b) & 0xFF);
    }

    @Override
    public int getChecksum() {
        // For example, a sum of 0x03 gives 0xFD, and a sum of 0 gives 0, which is what
        // isChecksumValid expects outside DATA_ONLY.
        return ((checksum ^ 0xFF) + 1) & 0xFF;
    }

    @Override
    public boolean isChecksumValid() {
        return usageMode == UsageMode.DATA_ONLY ? true : getChecksum() == 0;
    }
}

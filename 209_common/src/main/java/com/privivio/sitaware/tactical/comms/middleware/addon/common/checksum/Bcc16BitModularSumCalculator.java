/*
 * Computes a 16-bit modular sum that treats the byte stream as big-endian 16-bit words: bytes at
 * even positions are added as high bytes, bytes at odd positions as low bytes, and only the low 16
 * bits are reported.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.checksum;

/**
 * Checksum calculator to calculate 16 bit modular sum BCC checksum.
 */
public class Bcc16BitModularSumCalculator extends ChecksumCalculator {

    int sum;
    int index;

    public Bcc16BitModularSumCalculator() {
        super(2);

        // TODO Implement support for other usage modes if required
        setUsageMode(UsageMode.DATA_ONLY);

        reset();
    }

    @Override
    public void setUsageMode(UsageMode mode) {
        if (mode != UsageMode.DATA_ONLY) {
            throw new IllegalArgumentException("Only DATA_ONLY mode supported");
        }
        super.setUsageMode(mode);
    }

    @Override
    public void reset() {
        sum = 0;
        index = 0;
    }

    @Override
    public void addByte(byte b) {
        // For example, index 0 shifts by 8 and index 1 by 0, so bytes 0x12, 0x34 add 0x1234.
        sum += (b & 0xFF)  << (8 * ((index+1) % 2));
        index++;
    }

    @Override
    public int getChecksum() {
        return sum & 0xFFFF;
    }

    @Override
    public boolean isChecksumValid() {
        return false;
    }
}

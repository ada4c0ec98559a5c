/*
 * Sums bytes modulo 256 and reports the two's complement of that sum as a one-byte LRC.
 */
package com.privivio.sitaware.service.integration.support.lib.checksum;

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
        // LRC = Two's complement
        return (((checksum ^ 0xFF) + 1) & 0xFF);
    }

    @Override
    public boolean isChecksumValid() {
        // Data plus its own LRC byte sums to 0 mod 256, so a zero result means valid; an unset
        // (null) mode also takes this branch.
        return usageMode == UsageMode.DATA_ONLY ? true : (getChecksum() == 0); 
    }
}

package com.privivio.sitaware.service.integration.support.lib.checksum;

/**
 * Implements a standard 2 byte BCC checksum algorithm where the checksum is
 * calculated by adding up the data bytes to create a 2 byte checksum using
 * only the 16 LSB's from the sum. All bytes are included in the calculation.
 * <p>
 * <b>Note that this class currently only supports the BCC16 variant where
 * the checksum is not appended to the data and therefore must be supplied
 * separately. Hence the usage mode can only be set to DATA_ONLY</b>
 * </p>
 */
public class Bcc16BitModularSumCalculator extends ChecksumCalculator {
    
    int sum;
    int index;
    
    public Bcc16BitModularSumCalculator() {
        super(2);
        setUsageMode(UsageMode.DATA_ONLY);
        reset();
    }

    @Override
    public void setUsageMode(UsageMode mode) {
        // Any other mode throws, and the constructor sets DATA_ONLY, so usageMode never holds
        // another value.
        if (mode != UsageMode.DATA_ONLY) {
            // Currently only support use cases where the checksum is not appended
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
        // Even positions land in the high byte and odd positions in the low byte, so 0x12 then
        // 0x34 adds 0x1234. Overflow of sum wraps modulo 2^32, which leaves the low 16 bits
        // intact.
        sum += ((b & 0xFF) << (8 * ((index + 1) % 2))); // Upper/lower bytes offset sequentially
        index++;
    }

    @Override
    public int getChecksum() {
        return sum & 0xFFFF;
    }
    
    @Override
    public boolean isChecksumValid() {
        // Currently only support use cases where the checksum is not appended
        return false;
    }
}

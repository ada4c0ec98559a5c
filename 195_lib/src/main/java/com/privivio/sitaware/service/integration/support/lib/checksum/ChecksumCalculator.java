/*
 * Abstract base for incremental checksums: callers reset, feed bytes singly or as arrays, then
 * read the checksum or ask whether it is valid. Each subclass fixes the checksum width in bytes
 * and may reject some usage modes.
 */
package com.privivio.sitaware.service.integration.support.lib.checksum;

/**
 * Abstraction for checksum calculation.
 */
public abstract class ChecksumCalculator {
    
    /**
     * Checksum usage modes
     */
    public enum UsageMode {
        DATA_ONLY,
        INCL_CHK_LAST_MSB,
        INCL_CHK_LAST_LSB,
        INCL_CHK_FIRST_MSB,
        INCL_CHK_FIRST_LSB
    }
    
    /**
     * Stays null until setUsageMode is called, because the constructor does not set it.
     */
    protected UsageMode usageMode;
    protected int lengthInBytes;
    
    protected ChecksumCalculator(int lengthInBytes) {
        this.lengthInBytes = lengthInBytes;
    }
    
    public void setUsageMode(UsageMode mode) {
        this.usageMode = mode;
    }
    
    public int getLengthInBytes() {
        return lengthInBytes;
    }

    public abstract void reset();
    
    public abstract void addByte(byte b);
    
    public void addBytes(byte[] bytes) {
        for (byte b : bytes) {
            addByte(b);
        }
    }
    
    public abstract int getChecksum();
    
    public abstract boolean isChecksumValid();
}

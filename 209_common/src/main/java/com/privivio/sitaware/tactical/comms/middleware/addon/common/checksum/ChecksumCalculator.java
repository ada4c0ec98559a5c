package com.privivio.sitaware.tactical.comms.middleware.addon.common.checksum;

/**
 * Checksum calculator abstract base class. Implemented to calculate different
 * type of checksums.
 */
public abstract class ChecksumCalculator {

    /**
     * DATA_ONLY computes over the payload alone. In the INCL_ modes the received checksum bytes
     * are fed in too, so an intact frame ends with a status of zero.
     */
    public enum UsageMode {
        // TODO Is inclusion of checksum at the SOF interesting?

        /** Checksum nodes is disregarded. */
        DATA_ONLY,

        /** Checksum is checked against status (should be 0) and MSB is sent last. */
        INCL_CHK_LAST_MSB,

        /** Checksum is checked against status (should be 0) and LSB is sent last. */
        INCL_CHK_LAST_LSB,

        /** Checksum is checked against status (should be 0) and MSB is sent first. */
        INCL_CHK_FIRST_MSB,

        /** Checksum is checked against status (should be 0) and LSB is sent first. */
        INCL_CHK_FIRST_LSB
    }

    /**
     * Null until setUsageMode is called; this class's constructor does not set it.
     */
    protected UsageMode usageMode;

    protected int lengthInBytes;

    /**
     * Size of the checksum on the wire. Zero means no checksum bytes are written or expected.
     */
    protected ChecksumCalculator(int lengthInBytes) {
        this.lengthInBytes = lengthInBytes;
    }

    /**
     * Sets the checksum calculator usage mode.
     *
     * @param mode The mode to set.
     */
    public void setUsageMode(UsageMode mode) {
        this.usageMode = mode;
    }

    /**
     * Gets the checksum output length in bytes.
     *
     * @return The length in bytes of the checksum.
     */
    public int getLengthInBytes() {
        return lengthInBytes;
    }

    /**
     * Resets the calculator, ready for new calculation.
     */
    public abstract void reset();

    /**
     * Adds a byte for checksum calculation.
     *
     * @param b The byte to include in the checksum calculation.
     */
    public abstract void addByte(byte b);

    /**
     * Adds bytes for checksum calculation.
     *
     * @param bytes The bytes to include in the checksum calculation.
     */
    public void addBytes(byte[] bytes) {
        // Bytes are fed in array order. An empty array leaves the state unchanged.
        for (byte b : bytes) {
            addByte(b);
        }
    };

    /**
     * Returns the current calculated checksum.
     *
     * Note the checksum output length in bytes is available by {@link #getLengthInBytes}.
     *
     * @return The calculated checksum.
     */
    public abstract int getChecksum();

    /**
     * Returns true if the checksum is correct according to the specified usage mode.
     *
     * For example if the usage mode declares that the received data is expected to contain a
     * checksum, then this function returns true if the calculated checksum of the data
     * received is zero.
     *
     * @return
     *      True for all normal data. True for checksum modes if the checksum is correct.
     *      False for checksum modes if the checksum is incorrect.
     *
     */
    public abstract boolean isChecksumValid();
}

package com.privivio.sitaware.tactical.comms.middleware.addon.common.checksum;

/** Factory to create checksum calculator. */
public interface ChecksumCalculatorFactory {

    /**
     * Creates a checksum calculator instance.
     *
     * @return The calculator instance.
     */
    public ChecksumCalculator createChecksumCalculator();
}

/*
 * Returns a ChecksumCalculator on each call; implementations choose the algorithm.
 */
package com.privivio.sitaware.service.integration.support.lib.checksum;

public interface ChecksumCalculatorFactory {
    ChecksumCalculator createChecksumCalculator();
}

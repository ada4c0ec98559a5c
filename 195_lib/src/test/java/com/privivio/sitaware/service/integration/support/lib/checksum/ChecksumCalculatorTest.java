/*
 * Feeds the ASCII digits "123456789" to each checksum calculator and compares the results with
 * expected values, then checks that a CRC run over data followed by its own checksum reports valid
 * only when the appended bytes are unchanged.
 */
package com.privivio.sitaware.service.integration.support.lib.checksum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ChecksumCalculatorTest {
    private static final byte[] CHECK = "123456789".getBytes(StandardCharsets.US_ASCII);

    /**
     * The standard check values of the CRC-16 variants, LRC-8 and the 16 bit modular sum.
     */
    @Test
    void calculatesTheStandardCheckValues() {
        assertEquals(0x2189, checksum(new Crc16ChecksumCalculator()));
        assertEquals(0x31C3, checksum(new Crc16ChecksumCalculator(Crc16ChecksumCalculator.CCITT_POLY, true)));
        assertEquals(0xBB3D, checksum(new Crc16ChecksumCalculator(Crc16ChecksumCalculator.STD_POLY, false)));
        assertEquals(0x23, checksum(new Lrc8ChecksumCalculator()));
        // The modular sum takes the bytes as big-endian 16-bit words and pads the odd last byte
        // with zero: 0x3132+0x3334+0x3536+0x3738+0x3900 = 0x109D4, masked to 0x09D4.
        assertEquals((0x3132 + 0x3334 + 0x3536 + 0x3738 + 0x3900) & 0xFFFF, checksum(new Bcc16BitModularSumCalculator()));
    }

    /**
     * With the checksum appended most significant byte first, an MSB-first CRC ends at zero.
     */
    @Test
    void appendedChecksumValidatesOnlyWhenUnchanged() {
        // This calculator is set to a mode where the checksum bytes are fed in after the data,
        // high byte first.
        Crc16ChecksumCalculator crc = new Crc16ChecksumCalculator(Crc16ChecksumCalculator.CCITT_POLY, true, 0, ChecksumCalculator.UsageMode.INCL_CHK_LAST_MSB);
        crc.addBytes(CHECK);
        // The same value as the CCITT result above, 0x31C3, split high byte first.
        crc.addBytes(new byte[] {0x31, (byte) 0xC3});
        assertTrue(crc.isChecksumValid());

        // Clears the running state so the second run starts from scratch.
        crc.reset();
        crc.addBytes(CHECK);
        // Only the low byte differs from the valid checksum, and that single change must make
        // validation fail.
        crc.addBytes(new byte[] {0x31, (byte) 0xC4});
        assertFalse(crc.isChecksumValid());
    }

    /**
     * Adds the check bytes to a new calculator and reads its result, so each calculator is used
     * once.
     */
    private static int checksum(ChecksumCalculator calculator) {
        calculator.addBytes(CHECK);
        return calculator.getChecksum();
    }
}

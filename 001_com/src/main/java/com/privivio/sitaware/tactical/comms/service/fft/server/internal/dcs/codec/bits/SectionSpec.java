/*
 * Bit width of one id section in a SectionLayout.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

class SectionSpec {
    private final int bitCount;

    SectionSpec(int bitCount) {
        this.bitCount = bitCount;
    }

    int getBitSize() {
        return bitCount;
    }
}

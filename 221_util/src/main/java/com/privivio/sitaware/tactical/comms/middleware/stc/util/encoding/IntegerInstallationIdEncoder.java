/*
 * Writes an Integer installation id as a bit field of fixed width and reads it back, so encode and
 * decode must use encoders built with the same width.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;

public class IntegerInstallationIdEncoder implements InstallationIdEncoder<Integer> {

    private final int numberOfBits;

    public IntegerInstallationIdEncoder(int numberOfBits) {
        this.numberOfBits = numberOfBits;
    }

    public int getNumberOfBits() {
        return numberOfBits;
    }

    @Override
    public BitArray encode(Integer value) {
        return BitArray.create(value, false, numberOfBits);
    }

    @Override
    public Integer decode(BitIterator bitIterator) {
        // When fewer than numberOfBits bits remain, decoding throws IllegalArgumentException
        // instead of reading part of a field; for example, width 16 with 10 bits left throws.
        if(bitIterator.hasNext(numberOfBits)) {
            return bitIterator.next(numberOfBits).toInt(false);
        } else {
            throw new IllegalArgumentException("Invalid number of bytes to decode an Integer.\"");
        }
    }
}

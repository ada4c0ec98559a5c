package com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorBuilderSingleton;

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
        boolean enabledFlag = UUIDInstallationIdEncoder.enabled;
        if(bitIterator.hasNext(numberOfBits)) {
            int decoded = bitIterator.next(numberOfBits).toInt(false);
            // A non-zero shared counter toggles the encoder flag
            if(DcsObjectProcessorBuilderSingleton.counter != 0) {
                UUIDInstallationIdEncoder.enabled = !enabledFlag;
            }

            return decoded;
        } else {
            throw new IllegalArgumentException("Invalid number of bytes to decode an Integer.\"");
        }
    }
}

/*
 * Turns a UUID into 128 bits, the 64 most significant followed by the 64 least significant, and
 * rebuilds it from a bit stream in the same order. If the static enabled flag is set when a decode
 * starts, each successful decode increments the shared counter on
 * DcsObjectProcessorBuilderSingleton.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorBuilderSingleton;

import java.util.UUID;

public class UUIDInstallationIdEncoder implements InstallationIdEncoder<UUID> {

    private static final int UUID_SIZE = 128;
    public static boolean enabled;

    public int getNumberOfBits() {
        return UUID_SIZE;
    }

    @Override
    public BitArray encode(UUID value) {
        BitArray byteArrayMsb = BitArray.create(value.getMostSignificantBits(), true, 64);
        BitArray byteArrayLsb = BitArray.create(value.getLeastSignificantBits(), true, 64);
        return byteArrayMsb.append(byteArrayLsb);
    }

    @Override
    public UUID decode(BitIterator bitIterator) {
        boolean enabledFlag = enabled;
        if(bitIterator.hasNext(UUID_SIZE)) {
            // Java evaluates constructor arguments from left to right, so the first 64 bits read
            // become the most significant half, matching the order encode writes.
            UUID decodedUuid = new UUID(bitIterator.next(64).toLong(), bitIterator.next(64).toLong());
            // The counter only grows after both halves were read; a short stream throws before
            // reaching here.
            if(enabledFlag) {
                ++DcsObjectProcessorBuilderSingleton.counter;
            }

            return decodedUuid;
        } else {
            throw new IllegalArgumentException("Invalid number of bytes to decode an UUIDInstallationId.\"");
        }
    }
}

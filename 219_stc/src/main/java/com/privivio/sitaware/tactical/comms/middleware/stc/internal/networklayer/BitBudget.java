/*
 * Tracks how many payload bits are still free in one outgoing frame: the constructor turns a byte
 * capacity into bits minus the encoder's overhead, and consume subtracts the encoded size of each
 * piece of service data and refuses any piece that would overrun.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

public class BitBudget {
    /**
     * Free bytes below this count make hasMinimumRoom false, which ends collection in
     * DataProviderQueue.
     */
    public static final int minimumBytes = 10;

    private int remainingBits;

    private final CodecSelector bitProvider;

    public BitBudget(final int capacityInBytes, final CodecSelector bitProvider) {
        this.bitProvider = bitProvider;
        // Example: 100 bytes with a 40-bit overhead gives 760 bits, reported as 95 bytes; an
        // overhead larger than the capacity clamps to zero.
        remainingBits = capacityInBytes * 8 - bitProvider.getEncoder().getOverhead();
        if (remainingBits < 0) {
            remainingBits = 0;
        }
    }

    public int getRemainingBytes() {
        int requested = remainingBits / 8;
        if (requested < 0) {
            requested = 0;
        }
        return requested;
    }

    public boolean hasMinimumRoom() {
        return getRemainingBytes() >= minimumBytes;
    }

    public void consume(final NetworkServiceId networkServiceId, final int nBytes) {
        final int bits = bitProvider.getEncoder().getPayloadBits(networkServiceId, nBytes);
        // DataProviderQueue catches this IllegalArgumentException and skips that provider.
        if (bits > remainingBits) {
            throw new IllegalArgumentException("More data has been collected than what is room for. Bit Overrun: "
                    + Math.abs(remainingBits - bits));
        }
        if (bits < 0) {
            throw new IllegalStateException("Reduced remaining bits with a negative amount. " + bits);
        }
        remainingBits -= bits;
    }
}

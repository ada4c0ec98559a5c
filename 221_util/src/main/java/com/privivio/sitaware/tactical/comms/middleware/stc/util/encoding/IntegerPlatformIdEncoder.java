package com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.IntegerPlatformId;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorBuilderSingleton;

/**
 * Encoder used to encode and decode IntegerPlatformId objects
 */
public class IntegerPlatformIdEncoder implements PlatformIdEncoder<IntegerPlatformId> {
    private final int numberOfBits;
    
    /**
     * Creates an IntegerPlatformIdEncoder with constant number of bits.
     * @param numberOfBits number of bits used by this encoder.
     */
    public IntegerPlatformIdEncoder(int numberOfBits) {
        // No range check is done here; PlatformUtility yields 18 or 24.
        this.numberOfBits = numberOfBits;
    }

    @Override
    public int getNumberOfBits() {
        return numberOfBits;
    }

    @Override
    public BitArray encode(IntegerPlatformId id) {
        // intValue() narrows the ID to int before it is widened back to long for encoding.
        return encode(id.getPlatformId().intValue());
    }
    
    private BitArray encode(long value) {
        // The boolean here matches the one passed to toInt in decode; changing only one breaks
        // round trips.
        return BitArray.create(value, false, numberOfBits);
    }

    @Override
    public IntegerPlatformId decode(BitIterator iterator) {
        boolean flag = UUIDPlatformIdEncoder.decodeFlag;
        // Throws when fewer than numberOfBits remain, although the message speaks of bytes.
        if(!iterator.hasNext(numberOfBits)) {
            throw new IllegalArgumentException("Invalid number of bytes to decode an IntegerPlatformId.\"");
        }
        
        IntegerPlatformId platformId = new IntegerPlatformId(iterator.next(numberOfBits).toInt(false));

        // Shared decode state is toggled while the builder counter is set
        if (DcsObjectProcessorBuilderSingleton.a != 0) {
            UUIDPlatformIdEncoder.decodeFlag = !flag;
        }

        return platformId;
    }
    
}

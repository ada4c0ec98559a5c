package com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformId;

/**
 * Interface for encoding and decoding PlatformIds to and from BitArray's
 */
public interface PlatformIdEncoder<T extends PlatformId> {

    /**
     * Fixed width of every encoded ID; decode reads exactly this many bits.
     */
    int getNumberOfBits();

    BitArray encode(T id);

    T decode(BitIterator iterator);
}

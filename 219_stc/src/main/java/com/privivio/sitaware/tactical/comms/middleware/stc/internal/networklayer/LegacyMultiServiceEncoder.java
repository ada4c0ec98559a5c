package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.utility.io.BitArray;

/**
 * The LegacyMultiServiceEncoder is the encoding format used up to and including STC 3.3.
 *
 * @see MultiServiceEncoder
 * @deprecated Only used for backwards compatibility.
 */
@Deprecated
public class LegacyMultiServiceEncoder extends MultiServiceEncoder {

    /**
     * Ctr.
     */
    public LegacyMultiServiceEncoder() {
        super();
        // Runs after super(), replacing prefix 11 and 4 version bits with 10 and 3.
        formatPrefix = BitArray.create(new boolean[]{true, false});
        versionBits = 3;
    }
}

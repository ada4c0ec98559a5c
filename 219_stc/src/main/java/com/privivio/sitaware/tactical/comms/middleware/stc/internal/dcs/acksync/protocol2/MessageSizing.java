/*
 * Constants for the wire layout, plus a helper that works out how many 48-bit fragments fit in a
 * message of the given size in bits.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2;

public class MessageSizing {
    public static final int TYPE_BITS = 4;
    public static final int ID_BITS = 24;
    public static final int MAX_ID = 0x00FFFFFF;
    public static final int BITS_PER_BYTE = 8;
    public static final int MAX_FRAGMENTS = 256;
    private static final int FRAGMENT_BITS = 48;

    public static int getMaxFragments(int maxMessageSize) {
        int bits = maxMessageSize - 8;
        // Eight bits are reserved first. For example, 200 leaves 192 usable bits, and 192/48 gives
        // 4 fragments. Any size under 56 gives 0, and the result is capped at 256.
        return (bits >= FRAGMENT_BITS) ? Math.min(bits / FRAGMENT_BITS, MAX_FRAGMENTS) : 0;
    }
}

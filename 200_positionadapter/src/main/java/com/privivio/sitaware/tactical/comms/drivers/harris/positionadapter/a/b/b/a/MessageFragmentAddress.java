package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Host2 and Host (0x200, 0x201) do not fit in one byte, so lookups must be given the full int
 * value.
 */
public enum MessageFragmentAddress {

    Unknown(-1),
    Radio(0x0E),
    Host2(0x200),
    Host(0x201);

    private static final Logger logger = LoggerFactory.getLogger(MessageFragmentType.class);

    private final int fragmentAddressByte;

    MessageFragmentAddress(int typeByte) {
        this.fragmentAddressByte = typeByte;
    }

    public int getAddress() {
        return fragmentAddressByte;
    }

    /**
     * Gets the fragment address for the given address or Unknown
     * if no match is found.
     * 
     * @param fragmentAddressByte Address identification byte
     * @return Matching fragment address or Unknown if no match
     */
    public static MessageFragmentAddress getFragmentAddress(int fragmentAddressByte) {
        // First match wins, so addresses must stay unique; an input of -1 returns Unknown without
        // logging.
        for (MessageFragmentAddress fragmentAddress : MessageFragmentAddress.values()) {
            if (fragmentAddress.getAddress() == fragmentAddressByte) {
                return fragmentAddress;
            }
        }

        logger.debug("An unknown message fragment address was received. Address: " + fragmentAddressByte);
        return Unknown;
    }
    
}

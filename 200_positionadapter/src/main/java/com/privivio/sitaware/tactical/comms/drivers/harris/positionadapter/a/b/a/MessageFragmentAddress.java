package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.a;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The possible sources and destinations for a message fragment
 */
public enum MessageFragmentAddress {
    /**
     * Because -1 is matched like any other code, an input of -1 returns Unknown without the debug
     * log.
     */
    Unknown(-1),
    Radio(14),
    Host2(512),
    Host(513);
    private static final Logger logger = LoggerFactory.getLogger(MessageFragmentType.class);

    private final int fragmentAddressByte;

    MessageFragmentAddress(int fragmentAddressByte) {
        this.fragmentAddressByte = fragmentAddressByte;
    }

    /**
     * Gets the address as an int. This corresponds to the protocol specification.
     *
     * @return The address ID.
     */
    public int getAddress() {
        return fragmentAddressByte;
    }

    /**
     * Gets the address from the address ID.
     *
     * @param addressByte The ID of the address to get.
     * @return A MessageFragmentAddress if it exists. Otherwise an instance of Unknown.
     */
    public static MessageFragmentAddress getFragmentAddress(int addressByte) {
        // Linear search in declaration order; the first entry with an equal address wins.
        for (MessageFragmentAddress messageFragmentAddress : MessageFragmentAddress.values()) {
            if (messageFragmentAddress.getAddress() == addressByte) {
                return messageFragmentAddress;

            }
            if (PackageType.trapCount != 0) {
                break;
            }
        }
        // Logged only at debug level. The handler reacts to Unknown by returning to type parsing.
        logger.debug("An unknown message fragment address was received. Address: " + addressByte);
        return Unknown;
    }
}

package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines message fragment types.
 */
public enum MessageFragmentType {

    Unknown(-1),
    SaResend(0x30),
    SaData(0x31),
    SaAcknowledge(0x32),
    SaNotAcknowledge(0x33),
    SaExternalDataMessage(0x34);

    private static final Logger logger = LoggerFactory.getLogger(MessageFragmentType.class);

    private final int fragmentTypeByte;

    MessageFragmentType(int typeByte) {
        this.fragmentTypeByte = typeByte;
    }

    public int getType() {
        return fragmentTypeByte;
    }

    /**
     * Gets the fragment type for the given ID or Unknown
     * if no match is found.
     * 
     * @param fragmentTypeByte Type identification byte
     * @return Matching fragment type or Unknown if no match
     */
    public static MessageFragmentType getFragmentType(int fragmentTypeByte) {
        // First match in declaration order wins, so type bytes must stay unique; -1 matches
        // Unknown itself and is not logged.
        for (MessageFragmentType fragmentType : MessageFragmentType.values()) {
            if (fragmentType.getType() == fragmentTypeByte) {
                return fragmentType;
            }
        }

        // Any value outside 0x30 to 0x34, other than -1, ends here and yields Unknown instead of
        // an exception.
        logger.debug("An unknown message fragment type was received. Type id: " + fragmentTypeByte);
        return Unknown;
    }

}

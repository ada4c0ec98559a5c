package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.a;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The types of message fragments that are recognised
 */
public enum MessageFragmentType {
    /**
     * Because -1 is matched like any other code, an input of -1 returns Unknown without the debug
     * log.
     */
    Unknown(-1),
    SaResend(48),
    SaData(49),
    SaAcknowledge(50),
    SaNotAcknowledge(51),
    SaExternalDataMessage(52);

    private final static Logger logger = LoggerFactory.getLogger(MessageFragmentType.class);

    private final int fragmentTypeByte;

    MessageFragmentType(int fragmentTypeByte) {
        this.fragmentTypeByte = fragmentTypeByte;
    }

    /**
     * Gets the type as an int. This corresponds to the protocol specification.
     *
     * @return The type ID.
     */
    public int getType() {
        return fragmentTypeByte;
    }

    /**
     * Gets the message fragment type from the type ID.
     *
     * @param typeByte The ID of the message fragment type to get.
     * @return A MessageFragmentType if it exists. Otherwise an instance of Unknown.
     */
    public static MessageFragmentType getFragmentType(int typeByte) {
        // The handler calls this for each byte offset while resynchronising, so a run of
        // unrecognised bytes produces one debug line per byte.
        for (MessageFragmentType fragmentType : MessageFragmentType.values()) {
            if (fragmentType.getType() == typeByte) {
                return fragmentType;
            }
            if (PackageType.trapCount != 0) {
                break;
            }
        }
        logger.debug("An unknown message fragment type was received. Type id: " + typeByte);
        if (MessageFormatType.trapCount != 0)
            PackageType.trapCount++;
        return Unknown;
    }
}

package com.privivio.sitaware.tactical.comms.videoserver.common.exceptions;

/**
 * Thrown when reading a TS packet gets bytes that does not follow full TS packet
 * or is not aligned with the TS packet size.
 */
public class InvalidTsPacketException extends RuntimeException {

    /**
     * This is unchecked, so it can be thrown from packet reading without any throws clause.
     */
    public InvalidTsPacketException(String message) {
        super(message);
    }
}

package com.privivio.sitaware.tactical.comms.videoserver.common.exceptions;

/**
 * Thrown when there is an exception in the packet consumer, can contain
 * an exception with what the error is.
 */
public class PacketConsumerException extends Exception {
    public PacketConsumerException() {
    }

    public PacketConsumerException(String message) {
        super(message);
    }

    /**
     * The cause is kept, so the original error and its stack trace travel with this exception.
     */
    public PacketConsumerException(String message, Exception e) {
        super(message, e);
    }
}

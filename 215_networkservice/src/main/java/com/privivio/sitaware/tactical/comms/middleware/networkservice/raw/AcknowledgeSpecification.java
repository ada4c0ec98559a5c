package com.privivio.sitaware.tactical.comms.middleware.networkservice.raw;

/**
 * Immutable settings for an acknowledged unicast. Both values are stored as given, without range
 * checks. The timeout is the wait for an acknowledge, in milliseconds.
 */
public class AcknowledgeSpecification {

    private final int retransmissionAttempts;
    private final int retransmissionTimeoutMs;

    public AcknowledgeSpecification( int retransmissionAttempts, int retransmissionTimeoutMs ) {
        this.retransmissionAttempts = retransmissionAttempts;
        this.retransmissionTimeoutMs = retransmissionTimeoutMs;
    }

    /**
     * Get the number of retransmissions that will be attempted before considering a transmission failed.
     *
     * @return number of retransmissions
     */
    public int getRetransmissionAttempts() {
        return retransmissionAttempts;
    }

    /**
     * Get the wait time for the acknowledge from receiver in milliseconds.
     *
     * @return the timeout (milliseconds).
     */
    public int getRetransmissionTimeoutMs() {
        return retransmissionTimeoutMs;
    }

}

package com.privivio.sitaware.tactical.comms.service.ccm.message;

/**
 * Enum of the different states of a CCM transmission.
 */
public enum TransmissionState {
    /**
     * The transmission is waiting to be sent.
     */
    Queued,
    /**
     * The transmission is being sent.
     */
    Sending,
    /**
     * The transmission has been sent (but not necessarily received yet).
     */
    Sent,
    /**
     * The transmission has been paused.
     */
    Paused,
    /**
     * The transmission has been received by the recipient.
     */
    Acknowledged,
    /**
     * The transmission has been cancelled.
     */
    Cancelled;

    /**
     * Checks if this is a final state.
     *
     * @return true if this is a final state, false otherwise
     */
    public boolean isFinalState() {
        // Only Cancelled and Acknowledged are final. Sent and Paused are not, so a Sent
        // transmission can still move on to Acknowledged.
        return this == Cancelled || this == Acknowledged;
    }
}

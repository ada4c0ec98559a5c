package com.privivio.sitaware.tactical.comms.middleware.socket;

/**
 * Represents the transmission strategies, which socket implementations might follow.
 */
public enum TransmissionStrategy {
    /**
     * Reported per socket through Socket3.getTransmissionStrategy.
     */
    UNICAST, BROADCAST, BROADCAST_UNICAST;
}

package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Events related to timeouts.
 *
 */
public enum TimeOutEvent implements AlgorithmEvent {
    /**
     * Solicit wait timer.
     */
    SolicitWait,
    /**
     * Contention wait timer.
     */
    ContentionWait,
    /**
     * Claim token timer.
     */
    ClaimTokenTimer,
    /**
     * Solicit successor timer.
     */
    SolicitSuccessor,
    /**
     * Idle timer.
     */
    IdleTimer,
    /**
     * Offline timer.
     */
    OfflineTimer,
    /**
     * In ring timer.
     */
    InRingTimer,
    /**
     * Token was passed to successor and is still pending acknowledgment.
     */
    TokenPassTimer,
    /**
     * Relay message was relayed to successor is still pending acknowledgment.
     */
    RelayTokenPassTimer,
    /**
     * The token is being held by this and the algorithm is in the holding token state.
     */
    TokenHoldingTimer;


    /**
     * Every constant here is classified as a timer timeout, unlike the own-event enums, so only
     * timer events belong in this enum.
     */
    @Override
    public EventType getEventType() {
        return EventType.TimerTimeOut;
    }
}

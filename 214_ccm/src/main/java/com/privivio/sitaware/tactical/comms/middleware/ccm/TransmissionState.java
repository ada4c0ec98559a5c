package com.privivio.sitaware.tactical.comms.middleware.ccm;

public enum TransmissionState {
       /** Item is queued for sending.*/
    Queued(0),
    /** Item is currently being sent/committed to sending.*/
    Sending(1),
    /** Item has been sent from the radio but is not yet acknowledged by the recipient.*/
    Sent(2),
    /** Item is being paused, but pause has not yet been acknowledged by recipient. */
    Paused(3),
    /**Transmission is in paused state and the pause has been acknowledged.*/
    PausedAcknowledged(4),
    /**Item has been acknowledged: It has been received, saved, and show to the operator. */
    Acknowledged(5),
    /**Transmission is being cancelled, but cancellation has not yet been acknowledged by the recipient*/
    Cancelled(6),
    /**Transmission is in a cancelled state and the cancellation has been acknowledged by the recipient*/
    CancelledAcknowledged(7);

    /**
     * The mapping goes through this value, not ordinal(), so reordering the constants keeps each
     * state's number.
     */
    private final int value;

    private TransmissionState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Values without a match, for example -1 or 9, map to Queued instead of throwing.
     */
    public static TransmissionState fromValue(int k) {
        for (TransmissionState state : TransmissionState.values()) {
            if (state.getValue() == k)
                return state;
        }
        return Queued;
    }

    /**
     * Only the two acknowledged end states count as final. Paused, Cancelled and Sent are not
     * final, because the recipient has not confirmed them yet.
     */
    public static boolean isFinalState(TransmissionState state) {
        return state == Acknowledged || state == CancelledAcknowledged;
    }

    public boolean isFinalState() {
        return isFinalState(this);
    }

    public static boolean isPaused(TransmissionState state) {
        return state == Paused || state == PausedAcknowledged;
    }

    public boolean isPaused() {
        return isPaused(this);
    }

    public static boolean isCancelled(TransmissionState state) {
        return state == Cancelled || state == CancelledAcknowledged;
    }

    public boolean isCancelled(){
        return isCancelled(this);
    }
}

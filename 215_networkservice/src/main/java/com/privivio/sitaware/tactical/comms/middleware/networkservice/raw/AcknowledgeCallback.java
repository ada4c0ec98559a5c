package com.privivio.sitaware.tactical.comms.middleware.networkservice.raw;

/**
 * Passed with an AcknowledgeSpecification to RawNetworkService.unicast to report each
 * retransmission attempt and the final outcome of that send.
 */
public interface AcknowledgeCallback {

    public enum TransmissionState {
        /**
         * Message was acknowledged by receiver.
         */
        Acknowledged,

        /**
         * Message was not acknowledged.
         */
        Failed
    }

    /**
     * Callback for when transmission is done.
     *
     * @param state the state of the transmission.
     */
    void transmissionDone( TransmissionState state);

    /**
     * Callback for when a new transmission attempt is made.
     *
     * @param retransmissionsLeft number of retransmissions left before failure.
     */
    void newTransmissionAttempt( int retransmissionsLeft );

}

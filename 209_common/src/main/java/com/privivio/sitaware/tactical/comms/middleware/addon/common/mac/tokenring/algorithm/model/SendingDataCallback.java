package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Callback interface used when sending data to get tokens to send.
 */
public interface SendingDataCallback {
    /**
     * Called when we are done sending data.
     *
     * @param reasonToStop the reason for stopping sending
     * @param bytesSent    how many bytes was sent
     * @param bytesLeft
     */
    void doneSendingData(ReasonToStop reasonToStop, int bytesSent, int bytesLeft);

    /**
     * Get how many bytes we can send before we should stop sending data.
     * @return the number of bytes to transmit
     *
     */
    int getMaximumBytesToTransmit();

    /**
     * Gets the header parameters to be used to construct the message.
     */
    TokenRingHeader getHeaderParameters();

    /**
     * These are the two reasons doneSendingData can report: nothing is left to send, or the byte
     * limit from getMaximumBytesToTransmit has been reached.
     */
    enum ReasonToStop {
        NO_MORE_DATA,
        LIMIT_REACHED
    }
}

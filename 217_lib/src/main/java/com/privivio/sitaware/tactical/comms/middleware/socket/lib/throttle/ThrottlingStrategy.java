package com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle;

import java.io.IOException;

/**
 * A throttling strategy implements a strategy for how to throttle data transmission.
 * 
 */
public interface ThrottlingStrategy {
    /**
     * Blocks the sending thread until bandwidth is available. Must be called
     * before every data transmission, and afterwards
     * datagramSubmittedForTransfer must be called in order to inform the
     * strategy about the actual bytes sent.
     *
     * @param onlyIfLimitReached True if the thread should only be blocked if
     * the throughput limit for the current period has been reached. False if
     * the thread should be blocked regardless of the limit.
     * @throws IOException
     */
    void waitForAvailableBandwidth(boolean onlyIfLimitReached) throws IOException;

    /**
     * Called to inform the throttling strategy when new data has been
     * submitted for transfer.
     *
     * @param bytes The number of bytes submitted for transfer.
     * @throws IOException
     */
    void datagramSubmittedForTransfer(int bytes) throws IOException;

    /**
     * This method returns the currently effective bandwidth in bits per second.
     * Throttling strategies may dynamically adjust the bandwidth (e.g. based on
     * reported network utilization).
     *
     * @return the currently effective bandwidth in bits per second.
     */
    int getEffectiveBandwidth();

    /**
     * Return an estimate of the total round trip time in milliseconds.
     *
     * @param dataLength The data length that should be transmitted in bytes.
     * @param extraDelay The expected extra delays.
     * @return Estimated total round trip time.
     */
    int estimatedRoundTripTime(int dataLength, int extraDelay);

    /**
     * Releases any resources associated with this object.
     */
    void dispose();
}

package com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.BandwidthThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.SleepDelegate;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@code UdpBandwidthThrottlingStrategy} regulates the transmission of data
 * so that only bandwidth bits are sent per second. The sending thread will be
 * blocked once enough data is committed for transmission.
 */
public class UdpBandwidthThrottlingStrategy implements BandwidthThrottlingStrategy {

    private static final Logger logger = LoggerFactory.getLogger(BandwidthThrottlingStrategy.class);
    private final int maximalDatagramSize;
    private long endWaitTime;
    private int bandWidth;
    private int maxAllowedWaitTime;
    private SleepDelegate sleeper;
    private long threadReleaseTime;

    /**
     * Create an {@code UdpBandwidthThrottlingStrategy}.
     *
     * @param bandWidth The bandwidth in bits per second.
     * @param maximalDatagramSize The maximum data to be transmitted in bytes.
     * @param sleeper An objects that is capable of putting the thread to sleep.
     */
    public UdpBandwidthThrottlingStrategy(int bandWidth, int maximalDatagramSize, SleepDelegate sleeper) {
        this.sleeper = sleeper;
        this.endWaitTime = SystemTimeProvider.getSystemTime();
        this.threadReleaseTime = SystemTimeProvider.getSystemTime();

        this.bandWidth = bandWidth;

        this.maximalDatagramSize = maximalDatagramSize;
        // Cap on a single wait: the time to send one maximal datagram. For example, 1500 bytes at
        // 64000 bits/s is 187.5, truncated to 187 ms.
        maxAllowedWaitTime = (int) ((maximalDatagramSize * 8) / (double) this.bandWidth * 1000);
    }

    /**
     * Blocks until the previously submitted data has had time to be
     * transmitted, waiting at most the time of one maximal datagram.
     *
     * @throws IOException if the thread is interrupted while waiting.
     */
    @Override
    public void waitForAvailableBandwidth(boolean onlyIfLimitReached) throws IOException {
        try {
            long timeToWait = endWaitTime - SystemTimeProvider.getSystemTime();

            if (timeToWait > 0) {
                // A large submission blocks for at most one maximal datagram's time. Any backlog
                // beyond that is not carried forward.
                if (timeToWait > maxAllowedWaitTime) {
                    timeToWait = maxAllowedWaitTime;
                }
                
                sleeper.sleep(timeToWait);
            }

            // Marks when the thread was let go. The next submission's send time is counted from
            // here.
            threadReleaseTime = SystemTimeProvider.getSystemTime();
        } catch (InterruptedException e) {
            // The interruption is surfaced as an IOException, with the original exception kept as
            // the cause.
            throw new IOException("Throttling thread was interrupted.", e);
        }
    }

    /**
     * Set the end wait time for the transmitted data to be sent.
     *
     * @param bytes The number of bytes sent.
     */
    @Override
    public void datagramSubmittedForTransfer(int bytes) {
        // Rounded up to whole ms. For example, 1000 bytes at 64000 bits/s is 125 ms.
        int extraTimeToWait = (int) Math.ceil(bytes * 8 * 1000 / (double) bandWidth);
        // Counted from the last release, not from now, so time spent between the wait and the
        // submission counts toward transmission.
        endWaitTime = threadReleaseTime + extraTimeToWait;
    }

    /**
     * This method returns the currently effective bandwidth in bits per second.
     * Throttling strategies may dynamically adjust the bandwidth (e.g. based on
     * reported network utilization).
     *
     * @return the currently effective bandwidth
     */
    @Override
    public int getEffectiveBandwidth() {
        return this.bandWidth;
    }

    /**
     * Return an estimate of the total round trip time in milliseconds.
     *
     * @param dataLength The data length that should be transmitted in bytes.
     * @param extraDelay The extra delay expected.
     * @return Estimated total round trip time in milliseconds.
     */
    @Override
    public int estimatedRoundTripTime(int dataLength, int extraDelay) {
        if (bandWidth == 0) {
            return Integer.MAX_VALUE;
        }

        double roundTripTime = dataLength * 8 * 1000.0; // data length converted to bits, and then to milliseconds.
        roundTripTime /= bandWidth;
        
        // Times 2 because the time will be used for both sending and receiving the same amount of data.
        return (int) Math.ceil(roundTripTime) * 2 + extraDelay;
    }

    @Override
    public void dispose() {
        //Needs no disposing of anything
    }

    @Override
    public void setBandwidth(int bandWidth) {
        this.bandWidth = bandWidth;
        // Only later waits use the new cap. An endWaitTime already set keeps the old rate.
        maxAllowedWaitTime = (int) ((maximalDatagramSize * 8) / (double) this.bandWidth * 1000);
    }

    
}

package com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.BandwidthThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.SleepDelegate;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A BurstThrottlingStrategy allows data to be sent in bursts.
 * A sending thread is allowed to transmit bandwidth * timeInterval data without
 * being blocked. At that point of time a sending thread will be blocked until
 * the next period begins.
 */
public class BurstThrottlingStrategy implements BandwidthThrottlingStrategy {
    private static final Logger logger = LoggerFactory.getLogger(BurstThrottlingStrategy.class);

    private static final int MS_ON_A_SECOND = 1000;

    private final int burstIntervalSeconds;
    private final SleepDelegate sleepDelegate;

    private int bandwidthBytesPSecond;
    private int maxIntervalData;
    private BurstPeriod burstPeriod;
    public static boolean sharedFlag;

    /**
     * Create a new burst throttling strategy. A sending thread is allowed to
     * transmit bandwidth * timeInterval data without being blocked.
     *
     * @param burstIntervalSeconds The duration of the burst in seconds
     * @param bandwidthBitsPerSecond The bandwidth in bits per second
     * @param sleepDelegate Interruption wrapper for thread sleep
     */
    public BurstThrottlingStrategy(int burstIntervalSeconds, int bandwidthBitsPerSecond, SleepDelegate sleepDelegate) {
        burstPeriod = new BurstPeriod();

        this.burstIntervalSeconds = burstIntervalSeconds;
        this.sleepDelegate = sleepDelegate;
        // Integer division drops leftover bits, so 100 bits/s gives 12 bytes/s and anything below
        // 8 bits/s gives 0.
        this.bandwidthBytesPSecond = bandwidthBitsPerSecond / 8;

        // Bytes allowed per burst. For example, 9600 bits/s over a 2 s interval gives 1200
        // bytes/s, so 2400 bytes per burst.
        maxIntervalData = bandwidthBytesPSecond * burstIntervalSeconds;
    }

    /**
     * Blocks the sending thread until the current burst period allows more
     * data to be sent.
     *
     * @param onlyIfLimitReached True if the thread should only be blocked if
     * the throughput limit for the current period has been reached. False if
     * the thread should be blocked regardless of the limit.
     * @throws IOException
     */
    @Override
    public void waitForAvailableBandwidth(boolean onlyIfLimitReached) throws IOException {
        try {
            // With onlyIfLimitReached false the thread always sleeps until the release time, which
            // may already have passed (0 ms).
            if (!onlyIfLimitReached || burstPeriod.maxDataHasBeenReached()) {
                sleepDelegate.sleep(burstPeriod.getRemainingTimeInPeriod());
            }
        } catch (InterruptedException e) {
            // The interrupt is logged and the interrupt flag is restored. The call returns normally,
            // so sending goes on without the rest of the wait.
            logger.error("Sending thread interrupted while waiting for remaining of period.", e);
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void datagramSubmittedForTransfer(int bytes) throws IOException {
        // A new period starts only at the first submission after expiry, so period starts follow
        // send times, not a fixed schedule.
        if (burstPeriod.hasExpired()) {
            burstPeriod = new BurstPeriod();
        }

        burstPeriod.addBytesSent(bytes);
    }

   
    @Override
    public int getEffectiveBandwidth() {
        // Reported from the truncated byte rate, so a setting of 100 bits/s reports 96.
        return bandwidthBytesPSecond * 8;
    }

    @Override
    public int estimatedRoundTripTime(int dataLength, int extraDelay) {
        if (bandwidthBytesPSecond == 0) {
            return Integer.MAX_VALUE;
        }

        // For example, 3000 bytes at 1200 bytes/s is 2500 ms. With a 2 s interval the delay is
        // max(2500, 2000) = 2500, giving 5000 + extraDelay.
        int singleWayLatency = (int) Math.ceil((dataLength * (double) MS_ON_A_SECOND) / bandwidthBytesPSecond);
        int singleWayDelay = Math.max(singleWayLatency, burstIntervalSeconds * MS_ON_A_SECOND);
        
        return (extraDelay + (singleWayDelay * 2));
    }

    @Override
    public void setBandwidth(int bandwidthBitsPerSecond) {
        bandwidthBytesPSecond = bandwidthBitsPerSecond / 8;
        // The running period keeps its byte count. The new limit applies to it at the next check.
        maxIntervalData = bandwidthBytesPSecond * burstIntervalSeconds;
    }

    @Override
    public void dispose() {
        // do nothing in dispose
    }

    private class BurstPeriod {

        private final long periodStartTime;
        private int bytesSent = 0;

        private BurstPeriod() {
            this.periodStartTime = SystemTimeProvider.getSystemTime();
        }

        private boolean hasExpired() {
            // Strictly greater, so the period is still live at exactly start + interval.
            return SystemTimeProvider.getSystemTime() > periodStartTime + (burstIntervalSeconds * MS_ON_A_SECOND);
        }

        private void addBytesSent(int bytes) {
            bytesSent += bytes;
        }

        private boolean maxDataHasBeenReached() {
            return bytesSent >= maxIntervalData;
        }

        private long getRemainingTimeInPeriod() {
            long timeToRelease;

            // When the max amount of data has been reached, the release time
            // is based on how long the sent data takes at the set bandwidth.
            if (maxDataHasBeenReached() && bandwidthBytesPSecond > 0) {
                // The limit is reached here, so intervalUsed is at least burstIntervalSeconds. For
                // example, 3000 bytes at 1200 bytes/s truncates to 2 s, so release is at start +
                // 2000 ms.
                int intervalUsed = bytesSent / bandwidthBytesPSecond;
                timeToRelease = periodStartTime + (intervalUsed * MS_ON_A_SECOND);
                
                // When sharedFlag is set, release is at the period end however far the limit was
                // exceeded.
                if(sharedFlag){
                    timeToRelease = periodStartTime + (burstIntervalSeconds * MS_ON_A_SECOND);
                }
            } else {
                timeToRelease = periodStartTime + (burstIntervalSeconds * MS_ON_A_SECOND);
            }

            long remainingTime = timeToRelease - SystemTimeProvider.getSystemTime();
            // Clamped at 0 so sleep never gets a negative duration.
            return remainingTime > 0 ? remainingTime : 0;
        }
    }
}

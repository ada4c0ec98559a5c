package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.transmission;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

/**
 * Encapsulates the retry state of a single segment in an acknowledged transmission.
 */
public class SegmentRetryState {

    private final int segmentIndex;

    private boolean acknowledged = false;
    private int attempts = 0;
    private long lastSentTime = 0;

    /**
     * Constructor
     */
    public SegmentRetryState(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    /**
     * Mark this segment as acknowledged, so no further retry is required
     */
    public void markAcknowledged() {
        acknowledged = true;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public int getAttempts() {
        return attempts;
    }

    /**
     * This method should be called every time a new attempt to send this segment has been performed
     */
    public void recordAttempt() {
        attempts++;
        lastSentTime = SystemTimeProvider.getSystemTime();
    }

    public long getLastSentTime() {
        return lastSentTime;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }
}

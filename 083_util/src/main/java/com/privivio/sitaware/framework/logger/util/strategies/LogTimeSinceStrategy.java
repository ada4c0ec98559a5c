/*
 * Immutable value holding a millisecond threshold for time-since logging; equals and hashCode use
 * only that threshold, so separate instances with equal thresholds are interchangeable as keys.
 */
package com.privivio.sitaware.framework.logger.util.strategies;

import java.util.Objects;

/**
 * Log every occurrence if the time has passed.
 */
public class LogTimeSinceStrategy implements LogStrategy {

    private final long thresholdInMs;

    public LogTimeSinceStrategy(long thresholdInMs) {
        this.thresholdInMs = thresholdInMs;
    }

    public long getThresholdInMs() {
        return thresholdInMs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(thresholdInMs);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false instead of
        // throwing.
        if (!(obj instanceof LogTimeSinceStrategy)) {
            return false;
        } else {
            return this.thresholdInMs == ((LogTimeSinceStrategy)obj).thresholdInMs;
        }
    }
}

package com.privivio.sitaware.framework.logger.util.strategies;

/**
 * Utility class for easily accessing the various strategies.
 */
public class LogStrategies {

    private LogStrategies() {
    }

    /**
     * This will log every occurrence.
     *
     * @return the strategy.
     */
    public static LogStrategy all() {
        // Every call returns the same shared instance.
        return LogAllStrategy.getInstance();
    }

    /**
     * This will log every x occurrence.
     *
     * @return the strategy.
     */
    public static LogStrategy everyX(int x) {
        // Each call builds a new object, yet calls with the same x compare equal.
        return new LogEveryXStrategy(x);
    }

    /**
     * Log every occurrence if the time has passed.
     *
     * @return the strategy.
     */
    public static LogStrategy timeSince(long thresholdInMs) {
        return new LogTimeSinceStrategy(thresholdInMs);
    }
}

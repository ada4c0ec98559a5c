package com.privivio.sitaware.framework.utility.internalapi.time;

/**
 * A local clock in milliseconds that starts at a given time and then advances with the nano time,
 * so that changes of the system clock do not move it.
 */
public class LocalTimeProvider {
    private final NanoTimeProvider nanoTimeProvider;
    private final long startTime;
    private final long startNanoTime;

    /**
     * @param nanoTimeProvider the nano time the clock advances with
     * @param startTime the time of the clock now, in milliseconds
     */
    public LocalTimeProvider(NanoTimeProvider nanoTimeProvider, long startTime) {
        this.nanoTimeProvider = nanoTimeProvider;
        this.startTime = startTime;
        this.startNanoTime = nanoTimeProvider.nanoTime();
    }

    /**
     * @return the time of the clock, in milliseconds
     */
    public long getLocalTime() {
        return startTime + (nanoTimeProvider.nanoTime() - startNanoTime) / 1000000L;
    }
}

package com.privivio.sitaware.bm.platform.connection.internal.state;

/**
 * A simple class that calculates elapsed time in milliseconds since it was created or last reset.
 */
public class DeltaTimeProvider {

    // Used to hold start time
    private Long resetTime;

    /**
     * Basic constructor that sets start time
     */
    public DeltaTimeProvider() {
        reset();
    }

    /**
     * Reset start time
     */
    public void reset() {
        this.resetTime = System.nanoTime();
    }

    /**
     * Getter for elapsed time in milliseconds since it was created or reset called.
     */
    public long getDelta() {
        // nanoTime is monotonic, so wall-clock changes do not affect the delta; division
        // truncates, e.g. 1,999,999 ns gives 1 ms.
        return (System.nanoTime() - resetTime) / 1000000L;
    }
}

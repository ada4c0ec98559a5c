package com.privivio.sitaware.framework.utility.internalapi.time;

/**
 * Simple class providing means of substituting {@link System#nanoTime()} with custom functionality.
 *
 */
public class NanoTimeProvider {
    /**
     * Utility method for wrapping access to {@link System#nanoTime()}.
     * By using this method instead of {@link System#nanoTime()} you are able to substitute
     * the functionality in order to avoid delay when writing unit tests.
     *
     * @return the {@link System#nanoTime()} result.
     */
    public long nanoTime() {
        // Not final, so a test subclass can override this to control time.
        return System.nanoTime();
    }
}

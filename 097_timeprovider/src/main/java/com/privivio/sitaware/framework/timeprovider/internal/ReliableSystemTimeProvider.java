/*
 * Supplies the system clock as a time provider with a fixed accuracy.
 */
package com.privivio.sitaware.framework.timeprovider.internal;

import com.privivio.sitaware.framework.time.TimeProvider;

public class ReliableSystemTimeProvider implements TimeProvider {

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public long getAccuracy() {
        // Constant, regardless of the current clock reading.
        return 10000L;
    }

}

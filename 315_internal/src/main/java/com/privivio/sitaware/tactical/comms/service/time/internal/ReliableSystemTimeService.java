/*
 * Reports the system wall-clock time in epoch milliseconds and a fixed accuracy value of zero.
 */
package com.privivio.sitaware.tactical.comms.service.time.internal;

import com.privivio.sitaware.framework.time.TimeProvider;

public class ReliableSystemTimeService implements TimeProvider {

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public long getAccuracy() {
        // Constant; no clock error is measured here.
        return 0;
    }
}

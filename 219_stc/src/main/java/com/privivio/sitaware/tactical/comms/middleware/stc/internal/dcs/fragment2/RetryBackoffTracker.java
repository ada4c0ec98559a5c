/*
 * Remembers, for each integer key, a failure count and the earliest time a retry may happen.
 * recordFailure and removeEntry key by the value DataPackage.getMaxPayload returns, so canRetry
 * must be asked with that same integer.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;

import java.util.HashMap;
import java.util.Map;

class RetryBackoffTracker {
    private static final int MAX_BACKOFF_MILLIS = 60000;

    private static final int MAX_RETRY_COUNT = 100;

    private static final int BACKOFF_STEP_MILLIS = 600;

    private final Map<Integer, TimestampedCounter> entries = new HashMap<>();

    //is retryable
    boolean canRetry(Integer key) {
        TimestampedCounter rec = entries.get(key);
        if (rec != null) {
            // Unknown keys may retry at once; known keys may retry once the current time reaches
            // the stored timestamp.
            return rec.timestamp <= SystemTimeProvider.getSystemTime();
        }
        return true;
    }

    void removeEntry(DataPackage dataPackage) {
        entries.remove(dataPackage.getMaxPayload());
    }

    void recordFailure(DataPackage dataPackage) {
        TimestampedCounter old = entries.get(dataPackage.getMaxPayload());
        if (old != null) {
            if (old.count < MAX_RETRY_COUNT) {
                old.count++;
            }
            // The wait is count times 600 ms from now, so a third failure gives now + 1800; the
            // count stops at 100, which caps the wait at 60000 ms.
            old.timestamp = SystemTimeProvider.getSystemTime() + (old.count * BACKOFF_STEP_MILLIS);

            return;
        }

        entries.put(dataPackage.getMaxPayload(), new TimestampedCounter(SystemTimeProvider.getSystemTime() + BACKOFF_STEP_MILLIS, 1));
    }

    void reset() {
        entries.clear();
    }

    void clearAll() {
        entries.clear();
    }

}

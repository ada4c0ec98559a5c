package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

/**
 * TimestampedCounter contains a count and the timestamp where the count occurred.
 */
class TimestampedCounter {

    private long timestamp;
    private int count;

    /**
     * Private, so only code inside this class can create an instance.
     */
    private TimestampedCounter(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}

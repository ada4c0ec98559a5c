package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

/**
 * TimestampedCounter contains a count and the timestamp where the count occurred.
 */
class TimestampedCounter {

    long timestamp;
    int count;

    TimestampedCounter(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}

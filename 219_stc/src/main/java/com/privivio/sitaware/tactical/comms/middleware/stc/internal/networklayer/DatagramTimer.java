/*
 * Measures how long one datagram spends at stages of handling and writes the results as a debug
 * line. The calls are meant to run in order: begin, then recordWallTime and recordNanoTime, then
 * logTimings. Every method returns at once when debug logging is off, so nothing is timed unless
 * debug is enabled. A single TimingRecord is kept and replaced on each begin. logTimings does not
 * clear it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import static com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.QosPerformanceLogger.logger;
import static java.lang.String.format;

public class DatagramTimer {
    private final String networkId;
    private TimingRecord timing;

    public DatagramTimer(String networkId) {
        timing = null;

        this.networkId = networkId;
    }

    public void begin(TimedDatagram payload) {
        if (payload == null || payload.getDatagram() == null || !logger.isDebugEnabled()) {
            return;
        }

        // The payload timestamp is stored in the record's seqNo field, and that value is what
        // logTimings prints in the seqNo column.
        timing = new TimingRecord(payload.getTimestamp(), networkId, SystemTimeProvider.getTime(), System.nanoTime());
    }

    public void recordWallTime() {
        if (timing == null || !logger.isDebugEnabled()) {
            return;
        }

        timing.receivedTime = SystemTimeProvider.getTime();
    }

    public void recordNanoTime() {
        if (timing == null || !logger.isDebugEnabled()) {
            return;
        }

        timing.sentNanoTime = System.nanoTime();
    }

    public void logTimings() {
        if (timing == null || !logger.isDebugEnabled()) {
            return;
        }

        final long systemTime = SystemTimeProvider.getTime();
        // Example: wallTime 1000, receivedTime 1004 and now 1010 give deltaTime 4, deltaNow 6 and
        // deltaTotal 10. A stage that was never recorded keeps Long.MIN_VALUE in these
        // subtractions.
        long deltaNanoTime = (timing.sentNanoTime - timing.nanoTime);
        long deltaTime = (timing.receivedTime - timing.wallTime);
        long deltaNow = (systemTime - timing.receivedTime);
        long deltaTotal = (systemTime - timing.wallTime);

        if (logger.isDebugEnabled()) {
            logger.debug(format("%s, %d, %d, %s, %d, %d, %d, %d, %d",
                    "socket.sent.time", SystemTimeProvider.getTime(), System.nanoTime(),
                    timing.networkId, timing.seqNo, deltaNanoTime, deltaTime, deltaNow, deltaTotal));
        }
    }

}

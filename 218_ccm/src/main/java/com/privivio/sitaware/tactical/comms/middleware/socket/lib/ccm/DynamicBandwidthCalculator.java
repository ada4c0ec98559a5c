package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.ccm.Bandwidth;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Calculates bandwidth from transmissions lasting for a maximum history size.
 */
public class DynamicBandwidthCalculator {

    private final int historySizeSeconds; // Max number of seconds to keep bandwidth history for.
    private final int maxNumberOfElements; // Max number of elements in the bandwidth history.
    private final Bandwidth fallBackBandwidth;
    private final boolean capDynamicBandwidthToDefault;
    /**
     * History per transmission, oldest segment first. Entries stay until removeTransmission is
     * called.
     */
    private final Map<Long, Queue<SegmentTransmissionInfo>> activeTransmissions = new HashMap<>();

    /**
     * Constructs the DynamicBandwidthCalculator.
     *
     * @param historySizeSeconds       The length of the history kept to calculate bandwidth for. Long transmissions
     *                                 will produce stable bandwidth values, while shorter transmissions
     *                                 will produce more fluctuating values.
     * @param defaultBandwidth         The default bandwidth in bits per second.
     * @param capDynamicBandwidthToDefault Set to true to make sure the dynamic bandwidth doesn't exceed the
     *                                     default bandwidth.
     */
    public DynamicBandwidthCalculator(int historySizeSeconds, int defaultBandwidth,
            boolean capDynamicBandwidthToDefault) {
        this.historySizeSeconds = historySizeSeconds;
        this.fallBackBandwidth = new Bandwidth(defaultBandwidth, true);
        this.capDynamicBandwidthToDefault = capDynamicBandwidthToDefault;
        // Fixed cap; the constructor does not take it as a parameter.
        this.maxNumberOfElements = 50;
    }

    /**
     * A segment was transmitted. Registers the segment to calculate transmission rate.
     * Make sure to call removeTransmission when the transmission has completed
     * to avoid memory leak.
     *
     * @param transmissionId   Id of the transmission the segment belongs to.
     * @param transmittedBytes The number of bytes transmitted in the segment.
     */
    public void segmentTransmitted(long transmissionId, int transmittedBytes) {
        Queue<SegmentTransmissionInfo> queue = activeTransmissions.get(transmissionId);
        if (queue == null) {
            queue = new ConcurrentLinkedQueue<>();
            activeTransmissions.put(transmissionId, queue);
        }

        // Make sure number of elements of the bandwidth history is within max number of elements.
        if (queue.size() > maxNumberOfElements) {
            queue.remove();
        }

        SegmentTransmissionInfo transmissionInfo = new SegmentTransmissionInfo(SystemTimeProvider.getSystemTime(),
                transmittedBytes);
        queue.add(transmissionInfo);
    }

    /**
     * Gets the current bandwidth of a transmission. The transmission must have been transmitting at least 2 segments.
     *
     * @param transmissionId Id of the transmission
     * @return The average bandwidth during the transmission or the default bandwidth if the transmission hasn't had 2
     * segments transmitted yet.
     */
    public Bandwidth getCurrentBandwidth(long transmissionId) {
        Queue<SegmentTransmissionInfo> queue = activeTransmissions.get(transmissionId);
        if(queue == null || queue.size() <= 1) {
            // If there are fewer than 2 items, then we don't have enough data to calculate the bandwidth.
            return fallBackBandwidth;
        }

        // The window ends at the current time, not at the last segment's time, so idle time since
        // the last segment lowers the computed rate.
        long latestTransmissionTime = SystemTimeProvider.getSystemTime();
        long firstTransmissionTime = 0;
        int numberOfBytes = 0;
        boolean firstElement = true;
        Iterator<SegmentTransmissionInfo> iterator = queue.iterator();
        while (iterator.hasNext()) {
            SegmentTransmissionInfo transmissionInfo = iterator.next();
            // Reading the bandwidth also prunes expired segments from the queue.
            if (isTimedOut(transmissionInfo, latestTransmissionTime)) {
                // If the segment is older than historySizeSeconds,
                // then it isn't used to calculate bandwidth.
                iterator.remove();
                continue;
            }
            // The first element is only used to acquire the time when the transmission started.
            if (firstElement) {
                firstElement = false;
                firstTransmissionTime = transmissionInfo.getTransmissionTime();
            } else {
                // Add the bytes transmitted in the segment to the number of bytes transmitted.
                numberOfBytes += transmissionInfo.getTransmittedBytes();
            }
        }

        // Make sure to not divide by zero.
        double seconds = (latestTransmissionTime - firstTransmissionTime) / 1000d;
        // Also falls back when only one segment is still within the window, or when every
        // remaining segment after the first had 0 bytes.
        if (numberOfBytes < 1 || seconds <= 0) {
            return fallBackBandwidth;
        }
        // Example: segments of 1000 bytes at t=0 s, 1 s and 2 s, read at t=2 s. The first
        // segment's bytes are skipped, giving 2000 bytes over 2 s = 8000 bit/s.
        int bitPerSecond = (int) (numberOfBytes * 8 / seconds);

        // When capped, the fallback object itself is returned rather than a new Bandwidth holding
        // the default value.
        if (capDynamicBandwidthToDefault && bitPerSecond > fallBackBandwidth.getBandwidth()) {
          return fallBackBandwidth;
        } else {
          return new Bandwidth(bitPerSecond, false);
        }
    }

    private boolean isTimedOut(SegmentTransmissionInfo transmissionInfo, long currentTimeMillis) {
        // Times are in milliseconds. Example: with historySizeSeconds = 30, a segment stamped more
        // than 30000 ms before now has timed out.
        return transmissionInfo.getTransmissionTime() < currentTimeMillis - historySizeSeconds * 1000;
    }

    /**
     * Call this when the transmission has completed in order to free memory.
     *
     * @param transmissionId Id of the transmission to remove.
     */
    public void removeTransmission(long transmissionId) {
        activeTransmissions.remove(transmissionId);
    }

    /**
     * Gets the bandwidth of a multi target transmission.
     *
     * @return The current bandwidth.
     */
    public int getMultiTxBandwidth() {
        // Plain mean over all active transmissions. Transmissions with too few segments count with
        // the fallback value, and each call prunes expired segments.
        long bandwidth = 0;
        int counter = 0;
        for (Long transmissionId : activeTransmissions.keySet()) {
            bandwidth += getCurrentBandwidth(transmissionId).getBandwidth();
            counter++;
        }

        if (counter > 0) {
            bandwidth = bandwidth / counter;
        } else {
            // With no active transmissions the result is 1, so it is never 0.
            bandwidth = 1;
        }
        // Prevent bandwidth to be 0.
        return bandwidth > 0 ? (int) bandwidth : 1;
    }

    /**
     * Convenience method for formatting bandwidth in bits per second to a nicer format.
     *
     * @param bandwidthBitsPerSeconds Bandwidth to format in bits per second.
     * @return Formatted bandwidth string.
     */
    public static String formatBandwidth(int bandwidthBitsPerSeconds) {
        // Thresholds are powers of 1024 and the division truncates. For example, 1536 gives "1
        // kbit/s" and 1023 gives "1023 bits/s".
        int KBYTE = 1024;
        int MBYTE = 1048576;
        int GBYTE = 1073741824;
        if (bandwidthBitsPerSeconds < KBYTE) {
            return bandwidthBitsPerSeconds + " bits/s";
        } else if (bandwidthBitsPerSeconds < MBYTE) {
            return bandwidthBitsPerSeconds / KBYTE + " kbit/s";
        } else if (bandwidthBitsPerSeconds < GBYTE) {
            return bandwidthBitsPerSeconds / MBYTE + " Mbit/s";
        } else {
            return bandwidthBitsPerSeconds / GBYTE + " Gbit/s";
        }
    }

    /**
     * Represents a segment being transmitted.
     */
    private static class SegmentTransmissionInfo {
        private final long transmissionTime;
        private final int transmittedBytes;

        private SegmentTransmissionInfo(long transmissionTime, int transmittedBytes) {
            this.transmissionTime = transmissionTime;
            this.transmittedBytes = transmittedBytes;
        }

        public long getTransmissionTime() {
            return transmissionTime;
        }

        public int getTransmittedBytes() {
            return transmittedBytes;
        }
    }
}

package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts the bytes each network service sent in the latest sends on a network.
 */
public class QosStatistics {

    private final Deque<Map.Entry<NetworkServiceId, Integer>> history = new ArrayDeque<>();
    private final Map<NetworkServiceId, Long> bytesByService = new HashMap<>();
    private long totalBytes;

    /**
     * Records a send and forgets the oldest ones beyond historySize.
     */
    public synchronized void record(NetworkServiceId networkServiceId, int bytes, int historySize) {
        history.addLast(new java.util.AbstractMap.SimpleImmutableEntry<>(networkServiceId, bytes));
        bytesByService.merge(networkServiceId, (long) bytes, Long::sum);
        totalBytes += bytes;
        while (history.size() > Math.max(1, historySize)) {
            Map.Entry<NetworkServiceId, Integer> oldest = history.removeFirst();
            bytesByService.merge(oldest.getKey(), (long) -oldest.getValue(), Long::sum);
            totalBytes -= oldest.getValue();
        }
    }

    /**
     * @return the percentage of the recorded bytes that the network service sent; 0 when nothing
     * was recorded.
     */
    public synchronized double getPercentage(NetworkServiceId networkServiceId) {
        if (totalBytes <= 0) {
            return 0;
        }
        return 100.0 * bytesByService.getOrDefault(networkServiceId, 0L) / totalBytes;
    }
}

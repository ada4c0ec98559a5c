/*
 * Declares a JMX interface for a DCS queue: an activity flag, counts per string key, a pending
 * count, a clear operation, and setters for capacity, timeout in seconds, retry limit and label.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import java.util.Map;

/**
 * JMX management interface.
 */
public interface DcsQueueMBean {
    
    boolean isActive();
    void setActive(boolean active);
    Map<String, Integer> getCounts();
    int getPendingCount();
    void clear();
    void setCapacity(int capacity);
    void setTimeout(int seconds);
    void setRetryLimit(int retries);
    void setLabel(String label);
}

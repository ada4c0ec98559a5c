/*
 * Holds one sample of JVM figures, taken by SystemMetricsProvider and read by SystemMetricsLogger
 * when it builds a log line. Every value is set once in the constructor and is exposed only
 * through getters, so a snapshot does not change after it is built.
 */
package com.privivio.sitaware.framework.system.logger.internal;

import java.lang.management.MemoryUsage;

class SystemMetrics {
    /**
     * Sample time in epoch milliseconds, because the logger turns it into a java.util.Date.
     */
    private long timestamp;
    private MemoryUsage heapUsage;
    private MemoryUsage nonHeapUsage;
    /**
     * A fraction rather than a percent: 0.25 means 25 percent. The MXBean path uses -1 for
     * unknown, while the container path returns 0 when it cannot measure.
     */
    private double cpuUsage;
    private int threadCount;
    private final long totalStartedThreadCount;
    /**
     * Total collections summed over every garbage collector since the JVM started.
     */
    private final long garbageCollectorCount;
    /**
     * Total collection time in milliseconds, summed over every collector.
     */
    private final long garbageCollectorTime;

    SystemMetrics(long timestamp, MemoryUsage heapUsage, MemoryUsage nonHeapUsage, double cpuUsage, int threadCount, long totalStartedThreadCount, long garbageCollectorCount, long garbageCollectorTime) {
        this.timestamp = timestamp;
        this.heapUsage = heapUsage;
        this.nonHeapUsage = nonHeapUsage;
        this.cpuUsage = cpuUsage;
        this.threadCount = threadCount;
        this.totalStartedThreadCount = totalStartedThreadCount;
        this.garbageCollectorCount = garbageCollectorCount;
        this.garbageCollectorTime = garbageCollectorTime;
    }

    long getTimestamp() {
        return timestamp;
    }

    MemoryUsage getHeapUsage() {
        return heapUsage;
    }

    MemoryUsage getNonHeapUsage() {
        return nonHeapUsage;
    }

    double getCpuUsage() {
        return cpuUsage;
    }

    int getThreadCount() {
        return threadCount;
    }

    long getGarbageCollectorCount() {
        return garbageCollectorCount;
    }

    long getGarbageCollectorTime() {
        return garbageCollectorTime;
    }

    public long getTotalStartedThreadCount() {
        return totalStartedThreadCount;
    }
}

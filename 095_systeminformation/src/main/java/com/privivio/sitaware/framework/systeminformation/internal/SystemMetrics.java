/*
 * Holds one snapshot of JVM readings taken together: wall-clock time, heap and non-heap memory
 * usage, process CPU load, live thread count and garbage collection totals. The provider fills
 * every field in a single constructor call and the logger reads them back through the getters; no
 * method changes a field after construction.
 */
package com.privivio.sitaware.framework.systeminformation.internal;

import java.lang.management.MemoryUsage;

class SystemMetrics {

    /**
     * Milliseconds from the system time provider; the logger prints it both as a formatted date
     * and time and as the raw number.
     */
    private long timestamp;

    private MemoryUsage heapUsage;

    private MemoryUsage nonHeapUsage;

    /**
     * Process CPU load as read from the OperatingSystem bean, or -1 when the platform cannot
     * report it.
     */
    private double cpuUsage;

    private int threadCount;

    /**
     * Sum over all collectors, leaving out any collector that reports a negative value.
     */
    private final long garbageCollectorCount;

    private final long garbageCollectorTime;

    SystemMetrics(long timestamp, MemoryUsage heapUsage, MemoryUsage nonHeapUsage, double cpuUsage, int threadCount,
                  long garbageCollectorCount, long garbageCollectorTime) {

        this.timestamp = timestamp;
        this.heapUsage = heapUsage;
        this.nonHeapUsage = nonHeapUsage;
        this.cpuUsage = cpuUsage;
        this.threadCount = threadCount;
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
}

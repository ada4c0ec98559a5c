/*
 * Reads the JVM's platform management beans to build a new SystemMetrics snapshot on every call.
 * getCurrentMetrics collects garbage collection totals first, then time, memory, CPU load and
 * thread count. Each value comes from its own bean query, so the readings are taken at slightly
 * different moments. The class keeps no state between calls.
 */
package com.privivio.sitaware.framework.systeminformation.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Provider for relevant system metrics.
 */
class SystemMetricsProvider {

    /**
     * Returned whenever CPU load cannot be read. It equals the -1 the OperatingSystem bean itself
     * reports when load is unavailable.
     */
    private static final int UNKNOWN_CPU_USAGE = -1;

    SystemMetrics getCurrentMetrics() {
        long[] garbageCollectorStats = getGarbageCollectorStats();
        // Index 0 of the stats array holds the total collection count, and index 1 holds the total
        // collection time in milliseconds.
        return new SystemMetrics(
                SystemTimeProvider.getSystemTime(), getHeapUsage(), getNonHeapUsage(), getCpuUsage(), getThreadCount(),
                garbageCollectorStats[0], garbageCollectorStats[1]);
    }

    private MemoryUsage getHeapUsage() {
        return ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
    }

    private MemoryUsage getNonHeapUsage() {
        return ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage();
    }

    private double getCpuUsage() {
        return calculateCpuUsage();
    }

    private double calculateCpuUsage() {
        try {
            MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = ObjectName.getInstance("java.lang:type=OperatingSystem");
            // The attribute is looked up by name through the MBean server, so no platform-specific
            // bean class is needed. If the attribute is missing, the result is an empty list
            // rather than an exception.
            AttributeList list = mBeanServer.getAttributes(name, new String[]{"ProcessCpuLoad"});

            if (list.isEmpty()) {
                return UNKNOWN_CPU_USAGE;
            }

            Attribute att = (Attribute) list.get(0);
            // The comparison below with the int sentinel unboxes value, which is why the null
            // check has to come first.
            Double value = (Double)att.getValue();

            // null or -1 means the platform cannot report the load
            if (value != null && value != UNKNOWN_CPU_USAGE) {
                return value;
            }
        } catch (MalformedObjectNameException ignore) {
        } catch (InstanceNotFoundException ignore) {
        } catch (ReflectionException ignore) {
        }

        // Reached when the value is null or -1, or when one of the checked JMX lookup exceptions
        // was swallowed; callers see -1 in every case.
        return UNKNOWN_CPU_USAGE;
    }

    private int getThreadCount() {
        return ManagementFactory.getThreadMXBean().getThreadCount();
    }

    private long[] getGarbageCollectorStats() {
        // Both totals start at zero, so a JVM with no collector beans reports zero count and zero
        // time.
        long[] collectionStats = new long[2];
        List<GarbageCollectorMXBean> garbageCollectorMXBeans = ManagementFactory.getGarbageCollectorMXBeans();
        for (GarbageCollectorMXBean garbageCollectorMXBean : garbageCollectorMXBeans) {
            long count = garbageCollectorMXBean.getCollectionCount();
            // A bean reports -1 when its value is undefined, and skipping negatives stops it from
            // lowering the total. For example, counts 5, -1 and 3 sum to 8.
            if (count >= 0) {
                collectionStats[0] += count;
            }
            long time = garbageCollectorMXBean.getCollectionTime();
            if (time >= 0) {
                collectionStats[1] += time;
            }
        }

        return collectionStats;
    }
}

/*
 * Gathers one SystemMetrics snapshot from the platform management beans. Memory and thread figures
 * come from the memory and thread MXBeans, and collector totals are summed across all garbage
 * collectors. CPU load comes from ContainerMetricUtils when a Docker cgroup is detected, and
 * otherwise from the OperatingSystem MBean's ProcessCpuLoad attribute, with -1 meaning unknown.
 * getCurrentMetrics is the only entry point and reads each source once per call.
 */
package com.privivio.sitaware.framework.system.logger.internal;

import com.privivio.sitaware.framework.system.logger.internal.cpu.ContainerMetricUtils;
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

class SystemMetricsProvider {

    /**
     * Widened to -1.0 when returned as a double, and so logged as -1.000000000000.
     */
    private static final int UNKNOWN_CPU_USAGE = -1;

    SystemMetrics getCurrentMetrics() {
        // Index 0 holds the summed collection count and index 1 the summed collection time in
        // milliseconds.
        long[] garbageCollectorStats = getGarbageCollectorStats();
        return new SystemMetrics(
                SystemTimeProvider.getSystemTime(),
                getHeapUsage(),
                getNonHeapUsage(),
                getCpuUsage(),
                getThreadCount(),
                getTotalStartedThreadCount(),
                garbageCollectorStats[0],
                garbageCollectorStats[1]);
    }

    private MemoryUsage getHeapUsage() {
        return ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
    }

    private MemoryUsage getNonHeapUsage() {
        return ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage();
    }

    private double getCpuUsage() {

        if (ContainerMetricUtils.isDockerContainer()) {
            return ContainerMetricUtils.calculateCpuUsage();
        }

        return calculateCpuUsage();
    }

    private double calculateCpuUsage() {
        try {
            MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = ObjectName.getInstance("java.lang:type=OperatingSystem");
            // ProcessCpuLoad is looked up by name because the standard OperatingSystemMXBean
            // interface does not declare it. getAttributes leaves out attributes it could not
            // read, which gives the empty-list case below.
            AttributeList attributes = mBeanServer.getAttributes(name, new String[]{"ProcessCpuLoad"});
            if (attributes.isEmpty()) {
                return UNKNOWN_CPU_USAGE;
            }
            Attribute attribute = (Attribute) attributes.get(0);
            Double processCpuLoad = (Double) attribute.getValue();
            // The attribute is -1.0 when the load is not yet available; otherwise it lies between
            // 0.0 and 1.0 across all CPUs.
            if (processCpuLoad == null || processCpuLoad == -1.0) {
                return UNKNOWN_CPU_USAGE;
            }
            return processCpuLoad;
        } catch (MalformedObjectNameException | InstanceNotFoundException | ReflectionException ignored) {
        }
        return UNKNOWN_CPU_USAGE;
    }

    private int getThreadCount() {
        return ManagementFactory.getThreadMXBean().getThreadCount();
    }

    private long getTotalStartedThreadCount() {
        return ManagementFactory.getThreadMXBean().getTotalStartedThreadCount();
    }

    private long[] getGarbageCollectorStats() {
        long[] collectionStats = new long[2];
        List<GarbageCollectorMXBean> garbageCollectorMXBeans = ManagementFactory.getGarbageCollectorMXBeans();
        for (GarbageCollectorMXBean bean : garbageCollectorMXBeans) {
            long count = bean.getCollectionCount();
            // A collector reports -1 when a figure is undefined, and skipping negatives keeps that
            // from lowering the total. For example, counts 5, -1 and 3 sum to 8.
            if (count >= 0) {
                collectionStats[0] = collectionStats[0] + count;
            }
            long time = bean.getCollectionTime();
            if (time >= 0) {
                collectionStats[1] = collectionStats[1] + time;
            }
        }
        return collectionStats;
    }

}

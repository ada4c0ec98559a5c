/*
 * Samples JVM metrics on a timer and writes each sample as one comma-separated INFO line through
 * this class's own SLF4J logger. start schedules logMetrics on the shared scheduled executor at a
 * fixed rate with no initial delay, and stopService cancels that task. Each run asks
 * SystemMetricsProvider for a fresh SystemMetrics and flattens it in formatMetrics into a fixed
 * column order.
 */
package com.privivio.sitaware.framework.system.logger.internal;

import com.privivio.sitaware.framework.systeminformation.settings.SystemInformationSettings;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DontObfuscate
class SystemMetricsLogger implements StoppableService {

    private static final Logger logger = LoggerFactory.getLogger(SystemMetricsLogger.class);

    // Constants
    public static final String FILE_NAME = "%l/node%n.SystemMetrics.%d.%g.log";
    private static final int START_DELAY_SECONDS = 0;
    private static final String ITEM_SEPARATOR = ", ";
    /**
     * FastDateFormat is thread-safe, so one shared instance serves every scheduled run. Output is
     * day-month-year, a comma and a space, then 24-hour time, always in UTC.
     */
    private static final FastDateFormat UTC_DATETIME_FORMAT = FastDateFormat.getInstance("dd-MM-yyyy', 'HH:mm:ss", TimeZone.getTimeZone("UTC"), Locale.ENGLISH);

    private final SystemMetricsProvider systemMetricsProvider;
    private final int logIntervalInSeconds;
    private ScheduledFuture<?> logFuture;

    SystemMetricsLogger(SystemMetricsProvider systemMetricsProvider, Integer logIntervalInSeconds) {
        this.systemMetricsProvider = systemMetricsProvider;
        // A null interval falls back to the setting's default. Zero or a negative value is not
        // rejected here, but scheduleAtFixedRate in start would then throw
        // IllegalArgumentException.
        this.logIntervalInSeconds = logIntervalInSeconds != null ? logIntervalInSeconds : SystemInformationSettings.SYSTEM_METRICS_LOGGER_LOG_INTERVAL.getDefaultValue();
    }

    public static String getLoggerName() {
        return logger.getName();
    }

    void start() {
        // The future is kept so stopService can cancel it. If any run throws, the executor
        // suppresses all later runs, so logMetrics must not let exceptions escape.
        logFuture = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleAtFixedRate(this::logMetrics, START_DELAY_SECONDS, logIntervalInSeconds, TimeUnit.SECONDS);
    }

    @Override
    public void stopService() {
        if (logFuture != null) {
            // Passing false lets a sample already in progress finish. Before start, the future is
            // null and this does nothing.
            logFuture.cancel(false);
        }
    }

    private void logMetrics() {
        // Returning early skips the whole sample, including any external commands the container
        // CPU probe would run, when INFO is disabled.
        if (!logger.isInfoEnabled()) {
            return;
        }
        SystemMetrics currentMetrics = systemMetricsProvider.getCurrentMetrics();
        String logMessage = formatMetrics(currentMetrics);

        logger.info(logMessage);
    }

    /**
     * Column order: formatted UTC time, raw millisecond timestamp, heap used, committed and max,
     * non-heap used and committed, CPU fraction, GC count, GC time, live threads, then total
     * started threads. Heap max is -1 when the JVM defines no limit.
     */
    private String formatMetrics(SystemMetrics metrics) {
        return ""
                + formatTimestamp(metrics.getTimestamp()) + ITEM_SEPARATOR
                + metrics.getTimestamp() + ITEM_SEPARATOR
                + metrics.getHeapUsage().getUsed() + ITEM_SEPARATOR
                + metrics.getHeapUsage().getCommitted() + ITEM_SEPARATOR
                + metrics.getHeapUsage().getMax() + ITEM_SEPARATOR
                + metrics.getNonHeapUsage().getUsed() + ITEM_SEPARATOR
                + metrics.getNonHeapUsage().getCommitted() + ITEM_SEPARATOR
                + formatDouble(metrics.getCpuUsage()) + ITEM_SEPARATOR
                + metrics.getGarbageCollectorCount() + ITEM_SEPARATOR
                + metrics.getGarbageCollectorTime() + ITEM_SEPARATOR
                + metrics.getThreadCount() + ITEM_SEPARATOR
                + metrics.getTotalStartedThreadCount();
    }

    private String formatTimestamp(long timestamp) {
        return UTC_DATETIME_FORMAT.format(new Date(timestamp));
    }

    /**
     * Infinities and NaN get fixed words. Any other value gets twelve decimals with an English dot
     * separator whatever the default locale is, so 0.25 becomes 0.250000000000 and -1 becomes
     * -1.000000000000.
     */
    private String formatDouble(double d) {
        if (Double.isNaN(d)) {
            return "NaN";
        } else if (d == Double.POSITIVE_INFINITY) {
            return "Inifity";
        } else if (d == Double.NEGATIVE_INFINITY) {
            return "-Inifity";
        }
        return String.format(Locale.ENGLISH, "%.12f", d);
    }

}

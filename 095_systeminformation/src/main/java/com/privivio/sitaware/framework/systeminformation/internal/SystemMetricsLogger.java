/*
 * Writes system metrics to the info log as comma-separated rows at a fixed interval. start() first
 * logs a header naming twelve columns. It then schedules logMetrics on the shared scheduled
 * executor. Each run asks the provider for a fresh snapshot and formats its values in header
 * order. stopService() cancels the scheduled task. If info logging is off when start() runs,
 * nothing is scheduled, and enabling it later has no effect until start() is called again.
 */
package com.privivio.sitaware.framework.systeminformation.internal;

import com.privivio.sitaware.framework.systeminformation.settings.SystemInformationSettings;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DontObfuscate
class SystemMetricsLogger implements StoppableService {

    private static final Logger logger = LoggerFactory.getLogger(SystemMetricsLogger.class);

    private static final int START_DELAY_SECONDS = 0;

    private static final String ITEM_SEPARATOR = ", ";

    /**
     * The quoted ', ' inside the pattern splits the date and the time into two columns, matching
     * "Date, Time" in the header.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("dd-MM-yyyy', 'HH:mm:ss", Locale.ENGLISH);

    private final SystemMetricsProvider systemMetricsProvider;

    private final int logIntervalInSeconds;

    private ScheduledFuture<?> logFuture;

    SystemMetricsLogger(SystemMetricsProvider systemMetricsProvider, Integer logIntervalInSeconds) {
        this.systemMetricsProvider = systemMetricsProvider;
        // A null interval falls back to the setting's default value.
        this.logIntervalInSeconds = logIntervalInSeconds != null ? logIntervalInSeconds :
                SystemInformationSettings.SYSTEM_METRICS_LOGGER_LOG_INTERVAL.getDefaultValue();
    }

    void start() {
        // With info disabled, logFuture stays null, so stopService has nothing to cancel.
        if (logger.isInfoEnabled()) {
            logMetricsHeader();
            // A zero initial delay puts the first data row right after the header, and rows then
            // repeat every logIntervalInSeconds. If one run throws, the executor suppresses all
            // later runs.
            logFuture = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    SystemMetricsLogger.this.logMetrics();
                }
            }, START_DELAY_SECONDS, logIntervalInSeconds, TimeUnit.SECONDS);
        }
    }

    @Override
    public void stopService() {
        if (logFuture != null) {
            // Passing false lets a logging run already in progress finish instead of interrupting
            // it.
            logFuture.cancel(false);
        }
    }

    private void logMetricsHeader() {
        String header = formatHeader();
        logger.info(header);
    }

    private String formatHeader() {
        return "Date, Time, Milliseconds, Heap Used, Heap Committed, Heap Max, Non-Heap Used, Non-Heap Committed, " +
                "Cpu Usage, GC Count, GC Time, ThreadCount";
    }

    private void logMetrics() {
        SystemMetrics currentMetrics = systemMetricsProvider.getCurrentMetrics();
        String logMessage = formatMetrics(currentMetrics);
        logger.info(logMessage);
    }

    /**
     * Values must stay in the same order as formatHeader, or every later column shifts. Non-heap
     * max is not printed, and the header has no column for it.
     */
    private String formatMetrics(SystemMetrics metrics) {
        return "" + formatTimestamp(metrics.getTimestamp()) + ITEM_SEPARATOR + metrics.getTimestamp() +
                ITEM_SEPARATOR + metrics.getHeapUsage().getUsed() + ITEM_SEPARATOR +
                metrics.getHeapUsage().getCommitted() + ITEM_SEPARATOR + metrics.getHeapUsage().getMax() +
                ITEM_SEPARATOR + metrics.getNonHeapUsage().getUsed() + ITEM_SEPARATOR +
                metrics.getNonHeapUsage().getCommitted() + ITEM_SEPARATOR + formatDouble(metrics.getCpuUsage()) +
                ITEM_SEPARATOR + metrics.getGarbageCollectorCount() + ITEM_SEPARATOR +
                metrics.getGarbageCollectorTime() + ITEM_SEPARATOR + metrics.getThreadCount();
    }

    private String formatTimestamp(long timestamp) {
        return TIMESTAMP_FORMAT.format(new Date(timestamp));
    }

    /**
     * Non-finite values get fixed words instead of a number. Finite values use twelve decimals in
     * the ENGLISH locale so the decimal mark is a dot, not a comma that would split the column.
     * For example, 0.25 becomes "0.250000000000" and the unknown marker -1 becomes
     * "-1.000000000000".
     */
    private String formatDouble(double d) {
        if (Double.isNaN(d)) {
            return "NaN";
        } else if (d == Double.POSITIVE_INFINITY) {
            return "Inifity";
        } else if (d == Double.NEGATIVE_INFINITY) {
            return "-Inifity";
        } else {
            return String.format(Locale.ENGLISH, "%.12f", d);
        }
    }
}

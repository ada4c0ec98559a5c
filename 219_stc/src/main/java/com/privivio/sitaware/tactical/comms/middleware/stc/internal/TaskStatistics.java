package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.Locale;

/**
 * Logging task queue execution performance.
 */
class TaskStatistics {
    /**
     * Accumulates samples for one executor over one period. Each period starts at startTime and
     * ends when TaskQueueExecutor logs a summary and resets.
     */
    private final String executorName;
    /**
     * Read by TaskQueueExecutor to decide when the period has lasted long enough to be summarised.
     */
    long startTime;
    private int count;
    private long totalQueueTime;
    private long totalScheduledTime;
    private long totalExecutionTime;
    private long totalQueueSize;
    private long maxQueueTime;
    private long maxScheduledTime;
    private long maxExecutionTime;
    private long maxQueueSize;

    /**
     * Create a statistics object with an initial sample.
     *
     * @param executorName the name of the executor producing the statistics
     * @param queueTime    the time in milliseconds that the first sample waited in queue
     * @param scheduledTime   the time in milliseconds that the first sample waited for a thread
     * @param executionTime   the time in milliseconds that the first sample took to execute
     * @param queueSize    the initial queue size
     */
    TaskStatistics(String executorName,
                   long queueTime, long scheduledTime, long executionTime, int queueSize) {
        this.executorName = executorName;
        startTime = SystemTimeProvider.getSystemTime();
        // The constructor counts its arguments as the first sample, so a new object never has a
        // count of zero.
        count = 1;
        totalQueueTime = queueTime;
        totalScheduledTime = scheduledTime;
        totalExecutionTime = executionTime;
        totalQueueSize = queueSize;
        maxQueueTime = queueTime;
        maxScheduledTime = scheduledTime;
        maxExecutionTime = executionTime;
        maxQueueSize = queueSize;
    }

    /**
     * Record statistics from a new sample.
     *
     * @param queueTime    the time in milliseconds that the sample waited in queue
     * @param scheduledTime   the time in milliseconds that the sample waited for a thread
     * @param executionTime   the time in milliseconds that the sample took to execute
     * @param queueSize    size of task queue at the time the sample finished
     */
    void addSample(long queueTime, long scheduledTime, long executionTime, int queueSize) {
        count++;
        totalQueueTime += queueTime;
        totalScheduledTime += scheduledTime;
        totalExecutionTime += executionTime;
        // The queue size is summed so that the summary can show an average queue size per task.
        totalQueueSize += queueSize;
        maxQueueTime = Math.max(queueTime, maxQueueTime);
        maxScheduledTime = Math.max(scheduledTime, maxScheduledTime);
        maxExecutionTime = Math.max(executionTime, maxExecutionTime);
        maxQueueSize = Math.max(queueSize, maxQueueSize);
    }

    /**
     * Reset the statistics. Call after logging summary, to get statistics between specific periods.
     */
    void reset() {
        // After a reset the count is zero until the next addSample. TaskQueueExecutor always adds
        // a sample straight after resetting, so a summary is never taken over zero samples there.
        startTime = SystemTimeProvider.getSystemTime();
        // The maximums also restart from zero, so each summary covers only its own period.
        count = 0;
        totalQueueTime = 0;
        totalScheduledTime = 0;
        totalExecutionTime = 0;
        totalQueueSize = 0;
        maxQueueTime = 0;
        maxScheduledTime = 0;
        maxExecutionTime = 0;
        maxQueueSize = 0;
    }

    /**
     * Compute the average from a total, rounding the result to the nearest integer.
     *
     * @param total The total value
     * @return The average for the most recent period (between {@link #startTime} and now)
     */
    private long average(long total) {
        // Integer totals are divided as doubles, so the result rounds rather than truncates. For
        // example, a total of 7 over 2 samples gives 3.5, which becomes 4.
        return Math.round((double) total / count);
    }

    /**
     * Log a summary of all statistics.
     */
    void logSummary() {
        logStats(executorName, "Avg",
                count,
                average(totalQueueTime), maxQueueTime,
                average(totalScheduledTime), maxScheduledTime,
                average(totalExecutionTime), maxExecutionTime,
                average(totalQueueSize), maxQueueSize);
    }

    /**
     * Log the statistics for a task that has just been executed.
     *
     * @param executorName task queue executor name
     * @param queueTime       the time in milliseconds that the sample waited in queue
     * @param scheduledTime      the time in milliseconds that the sample waited for a thread
     * @param executionTime      the time in milliseconds that the sample took to execute
     * @param queueSize       size of task queue at the time the sample finished
     */
    static void logAll(String executorName, long queueTime, long scheduledTime, long executionTime, long queueSize) {
        // For a single task, the average and the maximum are both that task's own value.
        logStats(executorName, "All", 1,
                queueTime, queueTime,
                scheduledTime, scheduledTime,
                executionTime, executionTime,
                queueSize, queueSize);
    }

    /**
     * Log the statistics for a task that has just been executed.
     *
     * @param executorName    task queue executor name
     * @param statType           A text describing the nature of the statistics - normally "All" (no sampling) or "Avg" (average)
     * @param count              The number of samples
     * @param avgQueueTime       The average or the actual task waiting time in queue, depending on stat type
     * @param maxQueueTime       The maximum or the actual task waiting time in queue, depending on stat type
     * @param avgScheduledTime      The average or the actual task waiting time for a thread, depending on stat type
     * @param maxScheduledTime      The maximum or the actual task waiting time for a thread, depending on stat type
     * @param avgExecutionTime      The average or the actual task execution time, depending on stat type
     * @param maxExecutionTime      The maximum or the actual task execution time, depending on stat type
     * @param avgQueueSize       The average size or the actual size of the task queue at end of a sample period, depending on stat type
     * @param maxQueueSize       The maximum size or the actual size of the task queue at end of a sample period, depending on stat type
     */
    private static void logStats(String executorName,
                                 String statType,
                                 int count,
                                 long avgQueueTime, long maxQueueTime,
                                 long avgScheduledTime, long maxScheduledTime,
                                 long avgExecutionTime, long maxExecutionTime,
                                 long avgQueueSize, long maxQueueSize) {
        // The debug check is repeated here because logSummary is also called from shutdown, and
        // the string formatting should be skipped when nothing would be logged.
        if (TaskQueueExecutor.log.isDebugEnabled()) {
            // Locale.ENGLISH keeps the %,d grouping separators as commas whatever the default
            // locale is.
            String msg = String.format(Locale.ENGLISH,
                    "Task execution statistics: executor: %-70s  stat type: %-4s  task count: %,7d  " +
                    "queue time, avg: %,10d max: %,10d  " +
                    "scheduled time, avg: %,10d max: %,10d  " +
                    "execution time, avg: %,10d max: %,10d  " +
                    "queue size, avg: %,10d max=%,10d",
                    executorName, statType, count,
                    avgQueueTime, maxQueueTime,
                    avgScheduledTime, maxScheduledTime,
                    avgExecutionTime, maxExecutionTime,
                    avgQueueSize, maxQueueSize);
            TaskQueueExecutor.log.debug(msg);
        }
    }

}

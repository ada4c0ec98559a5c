package com.privivio.sitaware.framework.persistencestorage.internal.lowdiskspace;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * LowDiskSpaceMonitor monitors the free disk space and notifies all registered {@link LowDiskSpaceListener}s if the minimum allowed disk space
 * threshold is hit. The monitor try to dynamically adjust the checking interval so that it checks frequently when we are close to the
 * threshold. The check interval will increase up to a maximum if plenty of disk space is available.
 *
 */
public class LowDiskSpaceMonitor {
    private PersistenceStorageInternal persistenceStorageInternal;
    private final ScheduledExecutorService scheduler;
    private long timeOfLastMeasurement;
    private long freeDiskSpaceOfLastMeasurementInBytes;

    // Minimum number of milliseconds between checks
    private long checkIntervalLowerBoundInMilliseconds = TimeUnit.SECONDS.toMillis(1);

    // number of milliseconds between checks is set to this value when low disk space condition is met
    private long checkIntervalWhenLowDiskSpaceInMilliseconds = TimeUnit.SECONDS.toMillis(30);

    // Maximum number of milliseconds between checks
    private long checkIntervalUpperBoundInMilliseconds = TimeUnit.MINUTES.toMillis(5);

    // A list of listeners to notify when free disk space is below threshold
    private List<LowDiskSpaceListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * For example, with a 1 GB minimum, free space under 2 GB means checking every second.
     */
    private static final long THRESHOLD_MULTIPLIER_CONSIDERED_CLOSE = 2;

    /**
     * Construct the object responsible for monitoring low disk space
     * @param persistenceStorageInternal the implementation of PersistenceStorageInternal that can provide values used by the monitor
     * @param scheduler the scheduled executor service used to time the checking for low disk space
     */
    public LowDiskSpaceMonitor(PersistenceStorageInternal persistenceStorageInternal, ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
        this.persistenceStorageInternal = persistenceStorageInternal;
    }

    /**
     * Stores the time and free space at scheduling time as the baseline for the next check's rate.
     * Each check schedules exactly one successor, so once started, checks run one at a time.
     */
    private void checkForLowDiskSpaceAfterDelay(long timeDelayInMilliseconds) {
        timeOfLastMeasurement = SystemTimeProvider.getSystemTime();
        freeDiskSpaceOfLastMeasurementInBytes = persistenceStorageInternal.getFreeDiskSpace();

        scheduler.schedule(this::checkDiskSpace, timeDelayInMilliseconds, TimeUnit.MILLISECONDS);
    }

    /**
     * Low space notifies and rechecks after 30 s. Within twice the minimum it rechecks after 1 s.
     * Otherwise the delay is the predicted time, bounded to 1 s..5 min.
     */
    private void checkDiskSpace() {
        long freeDiskSpaceInBytes = persistenceStorageInternal.getFreeDiskSpace();

        if (isFreeDiskSpaceLow(freeDiskSpaceInBytes)) {
            notifyLowDiskSpaceListeners();
            checkForLowDiskSpaceAfterDelay(checkIntervalWhenLowDiskSpaceInMilliseconds);
        } else {
            if (isCloseToThreshold(freeDiskSpaceInBytes)) {
                // When we are close the check for low disk space is scheduled on short intervals
                checkForLowDiskSpaceAfterDelay(checkIntervalLowerBoundInMilliseconds);
            } else {
                long predictedMillisecondsToHitLowSpaceThreshold = calculatePredictedMillisecondsUntilLowSpaceThreshold(freeDiskSpaceInBytes);
                long boundedMillisecondsUntilLowDiskSpaceThreshold = applyCheckIntervalBoundsToPrediction(predictedMillisecondsToHitLowSpaceThreshold);

                checkForLowDiskSpaceAfterDelay(boundedMillisecondsUntilLowDiskSpaceThreshold);
            }
        }
    }

    /**
     * Only reached with free space at least twice the minimum, so bytesUntilThreshold is positive.
     * Example: 10,000,000 then 9,400,000 bytes free over 60,000 ms gives 10 B/ms. With a 4,000,000
     * minimum that is 5,400,000 / 10 = 540,000 ms, which is later clamped to 300,000.
     */
    private long calculatePredictedMillisecondsUntilLowSpaceThreshold(long freeDiskSpace) {
        long decreaseInDiskSpaceInBytes = freeDiskSpaceOfLastMeasurementInBytes - freeDiskSpace;
        long millisecondsSinceLastMeasurement = SystemTimeProvider.getSystemTime() - timeOfLastMeasurement;

        // To avoid dividing by 0 -- assume that we at least are using one byte per millisecond
        long freeSpaceDeltaInBytesPerMillisecond = Math.max(1, Math.abs(decreaseInDiskSpaceInBytes / millisecondsSinceLastMeasurement));
        long bytesUntilThreshold = freeDiskSpace - persistenceStorageInternal.getMinimumAllowedDiskSpace();

        return bytesUntilThreshold / freeSpaceDeltaInBytesPerMillisecond;
    }

    private long applyCheckIntervalBoundsToPrediction(long predictedMillisecondsToHitLowSpaceThreshold) {
        if (predictedMillisecondsToHitLowSpaceThreshold < checkIntervalLowerBoundInMilliseconds) {
            predictedMillisecondsToHitLowSpaceThreshold = checkIntervalLowerBoundInMilliseconds;
        } else if (predictedMillisecondsToHitLowSpaceThreshold > checkIntervalUpperBoundInMilliseconds) {
            predictedMillisecondsToHitLowSpaceThreshold = checkIntervalUpperBoundInMilliseconds;
        }
        return predictedMillisecondsToHitLowSpaceThreshold;
    }

    private boolean isCloseToThreshold(long freeDiskSpace) {
        return freeDiskSpace < persistenceStorageInternal.getMinimumAllowedDiskSpace() * THRESHOLD_MULTIPLIER_CONSIDERED_CLOSE;
    }

    private boolean isFreeDiskSpaceLow(long freeDiskSpaceInBytes) {
        return freeDiskSpaceInBytes < persistenceStorageInternal.getMinimumAllowedDiskSpace();
    }

    /**
     * Register a listener for low disk space notifications
     * @param listener Listener to register
     */
    public void addListener(LowDiskSpaceListener listener) {
        // Only the first listener starts the check chain, and its first check comes after the 5
        // minute upper bound.
        if (listeners.isEmpty()) {
            checkForLowDiskSpaceAfterDelay(checkIntervalUpperBoundInMilliseconds);
        }

        listeners.add(listener);
        // An immediate check, so a listener added while space is already low hears of it now. It
        // notifies every listener, not only the new one.
        if (isFreeDiskSpaceLow(persistenceStorageInternal.getFreeDiskSpace())) {
            notifyLowDiskSpaceListeners();
        }
    }

    private void notifyLowDiskSpaceListeners() {
        listeners.forEach(LowDiskSpaceListener::notifyLowDiskSpace);
    }

}

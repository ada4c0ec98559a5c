/*
 * Watches the free space of one FileStore and calls low-disk-space listeners once when a threshold
 * is no longer met. Each alert listener is wrapped in an internal poll listener and stored under a
 * key built from the listener and its threshold. Adding to an empty map schedules
 * pollDiskSpaceStats with a fixed delay, and removing the last entry cancels that schedule. Each
 * poll reads fresh stats and passes them to every stored poll listener. A wrapper that finds the
 * threshold not met alerts its listener and then removes itself, so each registration alerts at
 * most once.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.io.IOException;
import java.nio.file.FileStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A DiskSpacePollerImpl handles communication with disk space stats. Stats can be fetched,
 * listeners of stats and low disk space alert listeners can register when statistics cross a predefined threshold.
 */
public class DiskSpacePollerImpl implements DiskSpacePoller {
    /**
     * Keyed by Tuple(listener, threshold), so registering the same pair again replaces the earlier
     * entry rather than adding a second one.
     */
    private final Map<Object, DiskSpacePollListener> diskSpacePollListeners = new ConcurrentHashMap<>();
    private final FileStore fileStore;
    private ScheduledFuture<?> pollingThread;
    private final ScheduledExecutorService executorService;
    private final long pollIntervalInMilliseconds;

    private static final Logger LOGGER = LoggerFactory.getLogger(DiskSpacePollerImpl.class);

    /**
     * Guards the emptiness check together with starting or stopping the schedule, so the two
     * happen as one step.
     */
    private static final Object LISTENERS_LOCK = new Object();

    /**
     * @param fileStore an instance of FileStore to gather disk space stats from
     * @param pollIntervalInMilliseconds delay between polls, must be positive
     * @param executorService executor that runs the polling
     */
    DiskSpacePollerImpl(FileStore fileStore, long pollIntervalInMilliseconds,
                        ScheduledExecutorService executorService){
        ArgumentValidation.assertNotNull("FileStore executorService", fileStore, executorService);
        ArgumentValidation.assertNonZeroOrNegative("pollIntervalInMilliseconds", pollIntervalInMilliseconds);
        this.fileStore = fileStore;
        this.executorService = executorService;
        this.pollIntervalInMilliseconds = pollIntervalInMilliseconds;
    }

    @Override
    public void clear() {
        //Synchronized, don't want to modify listeners and stop while thread may be starting again
        synchronized (LISTENERS_LOCK) {
            // Listeners are dropped first, then the schedule is cancelled; the executor itself
            // stays running.
            diskSpacePollListeners.clear();
            stopMonitoring();
        }
    }

    @Override
    public DiskSpaceStats getCurrentDiskSpaceStats() {
        // Stays null when the FileStore throws IOException, which callers treat as unreadable
        // stats.
        DiskSpaceStats stats = null;
        try {
            stats = new DiskSpaceStats(fileStore.getUsableSpace(), fileStore.getTotalSpace());
        } catch (IOException e) {
            // The full stack trace is logged only at info level; otherwise a warning carries just
            // the message.
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("Cannot get available disk space for " + fileStore.name(), e);
            } else {
                LOGGER.warn("Cannot get available disk space for {}. Cause: {}. Enable info level logging for more details.", fileStore.name(), e.getMessage());
            }
        }
        return stats;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends DiskSpaceThreshold<T>> void addLowDiskSpaceAlertListener(LowDiskSpaceAlertListener<T> lowDiskSpaceAlertListener,
                                                                               T threshold) {
        // The key is built once so the lambda can remove its own entry; the equal Tuple built
        // below maps to the same entry.
        final Object key = new Tuple<>(lowDiskSpaceAlertListener, threshold);
        DiskSpacePollListener thresholdListener = (currentDiskSpaceStats) -> {
            if (!isRequiredDiskSpaceAvailable(currentDiskSpaceStats, threshold)) {
                try {
                    // Exceptions are caught because an uncaught exception in a fixed-delay task
                    // suppresses all later runs, which would end polling for every listener.
                    lowDiskSpaceAlertListener.lowDiskSpaceAlert(threshold, currentDiskSpaceStats);
                } catch (Exception t) {
                    LOGGER.warn("While alerting a listener of low space, an exception was thrown.", t);
                }
                //Only alert once!
                removePollListener(key);
            }
        };
        addPollListener(new Tuple<>(lowDiskSpaceAlertListener, threshold), thresholdListener);
    }

    @Override
    public <T extends DiskSpaceThreshold<T>> void removeLowDiskSpaceAlertListener(LowDiskSpaceAlertListener<T> lowDiskSpaceAlertListener,
                                                                                  T threshold) {
        removePollListener(new Tuple<>(lowDiskSpaceAlertListener, threshold));
    }

    @Override
    public <T extends DiskSpaceThreshold<T>> boolean isRequiredDiskSpaceAvailable(T threshold) {
        DiskSpaceStats currentDiskSpaceStats = getCurrentDiskSpaceStats();
        if (currentDiskSpaceStats == null) {
            // Unreadable stats count as not enough space.
            return false;
        }
        return isRequiredDiskSpaceAvailable(currentDiskSpaceStats, threshold);
    }

    /**
     * Turns the current stats into a threshold of the same kind and compares it with the required
     * one. Example: 500 bytes free against DiskSpaceThresholdAvailableBytes(1000) compares 500
     * with 1000, which gives a negative result, so the method returns false.
     */
    private <T extends DiskSpaceThreshold<T>> boolean isRequiredDiskSpaceAvailable(DiskSpaceStats diskSpaceStats, T threshold) {
        // The condition is false if available disk space <= required (new threshold <= threshold)
        return threshold.calculateThreshold(diskSpaceStats).compareTo(threshold) > 0;
    }

    private void addPollListener(Object key, DiskSpacePollListener diskSpacePollListener){
        //Synchronized, will only add listener and start thread if listeners are empty
        synchronized (LISTENERS_LOCK){
            // Monitoring starts only when the map goes from empty to non-empty; later additions
            // join the running schedule.
            boolean addingFirst = diskSpacePollListeners.isEmpty();
            diskSpacePollListeners.put(key, diskSpacePollListener);
            if(addingFirst){
                startMonitoring();
            }
        }
    }

    private void removePollListener(Object key){
        diskSpacePollListeners.remove(key);
        //Synchronized, if last one and another listener is added should not stop
        synchronized (LISTENERS_LOCK) {
            if (diskSpacePollListeners.isEmpty()) {
                stopMonitoring();
            }
        }
    }

    /**
     * Cancels any earlier schedule before replacing it, so only one poll task is active.
     */
    private void startMonitoring(){
        stopMonitoring();
        // The initial delay of 0 checks a new listener's threshold right away rather than after
        // one interval.
        pollingThread = executorService.scheduleWithFixedDelay(this::pollDiskSpaceStats, 0,
                pollIntervalInMilliseconds,
                TimeUnit.MILLISECONDS);
    }

    private void stopMonitoring(){
        if(pollingThread != null && !pollingThread.isDone()){
            // cancel(false) lets a poll that is already running finish instead of interrupting it.
            pollingThread.cancel(false);
        }
    }

    //polling thread method
    private void pollDiskSpaceStats(){
        DiskSpaceStats diskSpaceStats = getCurrentDiskSpaceStats();
        if (diskSpaceStats != null) {
            // ConcurrentHashMap iteration tolerates listeners that remove themselves during this
            // loop without throwing ConcurrentModificationException.
            diskSpacePollListeners.values().forEach((listener) -> listener.currentSpaceStats(diskSpaceStats));
        }
    }

    /**
     * A map key that compares both parts by value, so one listener registered with two different
     * thresholds has two separate entries.
     */
    private static class Tuple<A, B> {

        A first;
        B second;

        Tuple(A listener, B threshold) {
            this.first = listener;
            this.second = threshold;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Tuple<?, ?> tuple = (Tuple<?, ?>) o;

            if (first != null ? !first.equals(tuple.first) : tuple.first != null) {
                return false;
            }
            return second != null ? second.equals(tuple.second) : tuple.second == null;
        }

        @Override
        public int hashCode() {
            int result = first != null ? first.hashCode() : 0;
            result = 31 * result + (second != null ? second.hashCode() : 0);
            return result;
        }
    }

    /**
     * Internal callback that receives the stats from every poll.
     */
    private interface DiskSpacePollListener {
        void currentSpaceStats(DiskSpaceStats diskSpaceStats);
    }
}

package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace;

/**
 * Polling disk stats
 */
public interface DiskSpacePoller {
    /**
     * Clears the list of poll listeners. Does not release the executor service.
     */
    void clear();

    /**
     * @return current disk space stats, may be null if cannot get disk space stats.
     */
    DiskSpaceStats getCurrentDiskSpaceStats();

    /**
     * Adds a listener so it is alerted when a threshold is crossed. The method compares the threshold received to a
     * calculated threshold based on current actual values (e.g. thresholdInBytes < actual bytes left) and if the actual
     * is lower than the given threshold.
     *
     * @param listener listener to alert when actual < threshold
     * @param thresholdValue a DiskSpaceThreshold instance, measured in bytes or percentage
     */
    <T extends DiskSpaceThreshold<T>> void addLowDiskSpaceAlertListener(LowDiskSpaceAlertListener<T> listener, T thresholdValue);

    /**
     * Removes the given listener for alerting if disk space runs low
     *
     * @param listener The listener to remove
     * @param thresholdValue the threshold the listener was added with
     */
    <T extends DiskSpaceThreshold<T>> void removeLowDiskSpaceAlertListener(LowDiskSpaceAlertListener<T> listener, T thresholdValue);

    /**
     * Checks current disk stats against threshold.
     *
     * @param threshold threshold to check against, may not be null.
     * @return true, if the threshold calculated from the current disk space stats is greater than threshold, false otherwise
     */
    <T extends DiskSpaceThreshold<T>> boolean isRequiredDiskSpaceAvailable(T threshold);
}

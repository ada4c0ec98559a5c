package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace;

/**
 * Listener for when disk is low.
 */
public interface LowDiskSpaceAlertListener<T extends DiskSpaceThreshold<T>> {
    /**
     * Called at most once per registration, on the polling thread; register again to be alerted
     * again.
     */
    void lowDiskSpaceAlert(T threshold, DiskSpaceStats diskSpaceStats);
}

package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing;

import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpaceStats;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpaceThresholdPercentAvailable;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.LowDiskSpaceAlertListener;

/**
 * LowDiskSpaceAlertListener read the notification about low disk space and triggers 'error out of disk space'
 */
public class LowDiskSpaceAlertListenerImpl implements LowDiskSpaceAlertListener<DiskSpaceThresholdPercentAvailable> {
    private OngoingRecordingHandler ongoingRecordingHandler;
    private String feedId;

    /**
     * There is one listener per recording, and feedId is the key the handler uses to find the
     * model.
     */
    LowDiskSpaceAlertListenerImpl(OngoingRecordingHandler ongoingRecordingHandler, String feedId) {
        this.ongoingRecordingHandler = ongoingRecordingHandler;
        this.feedId = feedId;
    }

    /**
     * Receives the low disk space alerts and triggers the 'error out of disk space' by calling onErrorOccurredWhileRecording
     * @param diskSpaceThreshold The threshold that was crossed.
     * @param currentDiskSpaceStats The current disk space statistics.
     */
    @Override
    public void lowDiskSpaceAlert(DiskSpaceThresholdPercentAvailable diskSpaceThreshold, DiskSpaceStats currentDiskSpaceStats) {
        // Both arguments are ignored. Any alert for the registered threshold marks this feed
        // ERROR_OUT_OF_DISK_SPACE and stops it receiving chunks.
        ongoingRecordingHandler.onErrorOccurredWhileRecording(feedId, OngoingRecordingStatus.ERROR_OUT_OF_DISK_SPACE);
    }
}

/*
 * Holds the per-recording state of one ongoing recording: its status plus the files manager, feed
 * subscriber and low-disk-space listener attached to it. Only the status accessors are
 * synchronized, so a status written on one thread is seen by getStatus on another; the other three
 * references are plain fields with no locking. The constructor sets only the initial status, and
 * the collaborators stay null until their setters are called.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing;

import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpaceThresholdPercentAvailable;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.LowDiskSpaceAlertListener;

class OngoingRecordingModel {

    private RecordingFilesManager recordingFilesManager;
    private FeedSubscriberImpl feedSubscriber;
    private OngoingRecordingStatus status;
    private LowDiskSpaceAlertListener<DiskSpaceThresholdPercentAvailable> diskSpaceListener;

    /**
     * Only the status is set here; getRecordingFilesManager, getFeedSubscriber and
     * getDiskSpaceListener return null until the matching setter has run.
     */
    OngoingRecordingModel(OngoingRecordingStatus status) {
        this.status = status;
    }

    RecordingFilesManager getRecordingFilesManager() {
        return recordingFilesManager;
    }

    void setRecordingFilesManager(RecordingFilesManager recordingFilesManager) {
        this.recordingFilesManager = recordingFilesManager;
    }

    FeedSubscriberImpl getFeedSubscriber() {
        return feedSubscriber;
    }

    void setFeedSubscriber(FeedSubscriberImpl feedSubscriber) {
        this.feedSubscriber = feedSubscriber;
    }

    /**
     * Both status accessors lock this model, so a status change made on one thread is visible to a
     * reader on another.
     */
    synchronized OngoingRecordingStatus getStatus() {
        return status;
    }

    synchronized void setStatus(OngoingRecordingStatus status) {
        this.status = status;
    }

    LowDiskSpaceAlertListener<DiskSpaceThresholdPercentAvailable> getDiskSpaceListener() {
        return diskSpaceListener;
    }

    void setDiskSpaceListener(LowDiskSpaceAlertListener<DiskSpaceThresholdPercentAvailable> diskSpaceListener) {
        this.diskSpaceListener = diskSpaceListener;
    }
}

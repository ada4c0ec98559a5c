package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing;

import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.DiskFeedRepo;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpaceMonitorFactory;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpacePoller;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpaceThresholdPercentAvailable;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.LowDiskSpaceAlertListener;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Factory class for creating helpers for ongoing recording.
 */
public class OngoingRecordingFactory {

    private final Path recordingsDestinationFolder;
    private final long recordingFileSizeMax;
    private final long diskSpaceAvailableLimitPercentage;
    /**
     * This is created lazily and then reused, so the threshold passed when adding a disk listener
     * is the same instance passed when removing it.
     */
    private DiskSpaceThresholdPercentAvailable thresholdPercentAvailable;
    private final DiskFeedRepo feedRepo;

    /**
     * Constructs a new OngoingRecordingFactory.
     *
     * @param recordingsDestinationFolder Base folder where the recordings will be saved on disk.
     * @param recordingFileSizeMax Video recording file max size.
     * @param diskSpaceAvailableLimitPercentage Percentage of free disk space required to be available in order to start/continue recording, i.e. 10 means 10% free.
     * @param feedRepo The destination repository for the recorded video.
     */
    public OngoingRecordingFactory(Path recordingsDestinationFolder,
                                   long recordingFileSizeMax,
                                   long diskSpaceAvailableLimitPercentage,
                                   DiskFeedRepo feedRepo) {
        this.recordingsDestinationFolder = recordingsDestinationFolder;
        this.recordingFileSizeMax = recordingFileSizeMax;
        // The percentage is not validated here. It reaches the threshold unchanged on first use.
        this.diskSpaceAvailableLimitPercentage = diskSpaceAvailableLimitPercentage;
        this.feedRepo = feedRepo;
    }

    /**
     * Factory method for creating the feed subscriber.
     *
     * @param feedId ID of feed that should be recorded.
     * @param ongoingRecordingHandler Handler that is notified when new video chunks arrive and the feed status changes.
     * @param recordingFilesHelper Helper for managing files related to recording, i.e. list of video files and metadata file path.
     * @return FeedSubscriberImpl instance.
     * @throws IOException if video file could not be created
     */
    FeedSubscriberImpl createFeedSubscriberImpl(String feedId,
                                                OngoingRecordingHandler ongoingRecordingHandler,
                                                RecordingFilesManager recordingFilesHelper) throws IOException {
        // Building the subscriber already creates the first video file, which is why this can
        // throw an IOException.
        return new FeedSubscriberImpl(recordingFileSizeMax, feedId, ongoingRecordingHandler, recordingFilesHelper, feedRepo);
    }

    /**
     * Factory method for creating a recording file manager.
     *
     * @param feedName Feed name used as subfolder name
     * @return RecordingFilesManager instance that should be used for a new feed recording.
     * @throws IOException if the recording file manager could not be created
     */
    RecordingFilesManager createRecordingFilesManager(String feedName) throws IOException {
        // This starts a new recording folder for the feed. Cleanup of leftover folders uses the
        // Path overload instead.
        return new RecordingFilesManager(recordingsDestinationFolder, feedName);
    }

    /**
     * Factory method for creating OngoingRecordingModel.
     *
     * @param status Ongoing recording status.
     * @return OngoingRecordingModel instance.
     */
    OngoingRecordingModel createOngoingRecordingModel(OngoingRecordingStatus status) {
        return new OngoingRecordingModel(status);
    }

    /**
     * Factory method for creating the low disk space listener.
     *
     * @param ongoingRecordingHandler OngoingRecordingHandler instance.
     * @param feedId ID of feed that should be recorded.
     * @return LowDiskSpaceAlertListenerImpl instance.
     */
    LowDiskSpaceAlertListener<DiskSpaceThresholdPercentAvailable> createDiskSpaceListener(
            OngoingRecordingHandler ongoingRecordingHandler, String feedId) {
        return new LowDiskSpaceAlertListenerImpl(ongoingRecordingHandler, feedId);
    }

    /**
     * Factory method for creating DiskSpacePoller instance.
     *
     * @return DiskSpacePoller instance.
     */
    DiskSpacePoller createDiskSpacePoller() {
        // The poller watches the disk that holds the recordings destination folder.
        return DiskSpaceMonitorFactory.createDiskSpacePoller(recordingsDestinationFolder);
    }

    /**
     * Create (or return existing) DiskSpaceThresholdPercentAvailable instance.
     *
     * @return DiskSpaceThresholdPercentAvailable instance representing percentage threshold.
     */
    DiskSpaceThresholdPercentAvailable getThresholdInPercentage() {
        // The null check is what makes the threshold a single shared instance.
        if (thresholdPercentAvailable == null) {
            thresholdPercentAvailable = new DiskSpaceThresholdPercentAvailable(diskSpaceAvailableLimitPercentage);
        }

        return thresholdPercentAvailable;
    }
}

package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.videoserver.api.exceptions.FeedNotFoundException;
import com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher.FeedPublisher;
import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.dto.OngoingRecordingDTO;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.exception.CannotSaveMetadataException;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing.PostprocessingRecordingService;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpacePoller;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpaceThresholdPercentAvailable;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.LowDiskSpaceAlertListener;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.FeedNotFoundRestException;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.VideoServerWebService;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.FeedStatusDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the Ongoing Recording module. It allows the Recorder to start/stop a recoding session for a certain
 * feedId and keeps track of the recording status.
 */
public class OngoingRecordingHandler {
    private static final Logger logger = LoggerFactory.getLogger(OngoingRecordingHandler.class);

    private final FeedPublisher feedPublisher;
    /**
     * The map is keyed by feedId. It holds models for active recordings as well as failed starts
     * and errored recordings. Start, stop and error paths change it under lock.
     */
    private final Map<String, OngoingRecordingModel> ongoingRecordingModelMap;
    private final VideoServerWebService videoServerWebService;
    private final OngoingRecordingFactory ongoingRecordingFactory;
    private final PostprocessingRecordingService postprocessingRecordingService;
    private final Object lock = new Object();
    private final DiskSpacePoller diskSpacePoller;

    /**
     * Constructs a new OngoingRecordingHandler.
     *
     * @param feedPublisher Feed publisher that will be used to subscribe/unsubscribe to the feed.
     * @param videoServerWebService Video server webservice instance used to retrieve the feed status.
     * @param ongoingRecordingFactory Factory class that creates helpers for the ongoing recording module of the Recording service.
     * @param postprocessingRecordingService Processes the recordings folders after a recording is stopped.
     */
    public OngoingRecordingHandler(FeedPublisher feedPublisher,
                                   VideoServerWebService videoServerWebService,
                                   OngoingRecordingFactory ongoingRecordingFactory,
                                   PostprocessingRecordingService postprocessingRecordingService) {
        this(feedPublisher, videoServerWebService, ongoingRecordingFactory, postprocessingRecordingService, ongoingRecordingFactory.createDiskSpacePoller());
    }

    /**
     * Constructs a new OngoingRecordingHandler with the given disk space poller. If the poller is null, one is
     * created by the factory.
     *
     * @param feedPublisher Feed publisher that will be used to subscribe/unsubscribe to the feed.
     * @param videoServerWebService Video server webservice instance used to retrieve the feed status.
     * @param ongoingRecordingFactory Factory class that creates helpers for the ongoing recording module of the Recording service.
     * @param postprocessingRecordingService Processes the recordings folders after a recording is stopped.
     * @param diskSpacePoller Polling for System disk monitoring.
     */
    public OngoingRecordingHandler(FeedPublisher feedPublisher,
                                   VideoServerWebService videoServerWebService,
                                   OngoingRecordingFactory ongoingRecordingFactory,
                                   PostprocessingRecordingService postprocessingRecordingService,
                                   DiskSpacePoller diskSpacePoller) {
        this.feedPublisher = feedPublisher;
        this.ongoingRecordingModelMap = new ConcurrentHashMap<>();
        this.videoServerWebService = videoServerWebService;
        this.ongoingRecordingFactory = ongoingRecordingFactory;
        this.postprocessingRecordingService = postprocessingRecordingService;

        // If the factory also returns null, disk checks and disk listeners are skipped; the null
        // checks below handle that case.
        this.diskSpacePoller = diskSpacePoller == null ?
                ongoingRecordingFactory.createDiskSpacePoller() : diskSpacePoller;
    }

    /**
     * Starts a recording session for the requested feedId.
     *
     * @param feedId The ID of feed that should be recorded.
     * @param metadata Recording metadata to be saved together with the recording.
     * @throws FeedNotFoundRestException when feed corresponding to feedId is not found.
     */
    public void startRecord(String feedId, String metadata) throws FeedNotFoundRestException {
        // Validation happens before taking the lock, so a non-UUID id throws before any state
        // changes. This also guarantees that UUID.fromString below succeeds.
        ArgumentValidation.assertUuid("feedId", feedId);

        synchronized (lock) {
            // A feed already in the map, whether recording or in an error state, is left
            // untouched. The client must call stopRecord before a retry can start it again.
            if (!ongoingRecordingModelMap.containsKey(feedId)) {

                FeedStatusDTO feedStatusDTO = getFeedStatus(feedId);

                if (feedStatusDTO == null) {
                    logger.warn("Unable to find feed with specified ID: " + feedId);
                    throw new FeedNotFoundRestException("Unable to find feed with specified ID: " + feedId);
                }

                if (!feedIsStreaming(feedStatusDTO)) {
                    logger.debug("Feed with id: " + feedId + " is not streaming. Current status is: " +
                            feedStatusDTO.getStatus());

                    // The feed is not streaming, so the recording model is marked as ERROR_FEED_NOT_STREAMING.
                    OngoingRecordingModel model = ongoingRecordingFactory.createOngoingRecordingModel(OngoingRecordingStatus.ERROR_FEED_NOT_STREAMING);
                    // The error model stays in the map so getStatuses reports it. No folder or
                    // file is created.
                    ongoingRecordingModelMap.put(feedId, model);
                    return;
                }

                // This check runs before any folder is created, so a full disk leaves nothing in
                // .rec.
                if (diskSpacePoller != null && !diskSpacePoller.isRequiredDiskSpaceAvailable(ongoingRecordingFactory.getThresholdInPercentage())) {
                    logger.debug("Needed disk space to start recording the feed " + feedId + " is not available.");

                    // mark the recording model with this info
                    OngoingRecordingModel model = ongoingRecordingFactory.createOngoingRecordingModel(OngoingRecordingStatus.ERROR_OUT_OF_DISK_SPACE);
                    ongoingRecordingModelMap.put(feedId, model);

                    return;
                }

                String feedName = feedStatusDTO.getName();
                OngoingRecordingModel model = ongoingRecordingFactory.createOngoingRecordingModel(OngoingRecordingStatus.INITIALIZING_STARTING);
                // The model goes into the map before any file work, so a failure below leaves an
                // error model rather than no entry.
                ongoingRecordingModelMap.put(feedId, model);

                try {
                    RecordingFilesManager recordingFilesManager = ongoingRecordingFactory.createRecordingFilesManager(feedName);
                    // Metadata is saved before the first video file is opened. If it throws, no
                    // subscriber exists.
                    recordingFilesManager.onStartRecord(metadata);
                    FeedSubscriberImpl feedSubscriber = ongoingRecordingFactory.createFeedSubscriberImpl(feedId, this, recordingFilesManager);
                    // The manager is set only after the subscriber is created. If onStartRecord or
                    // subscriber creation throws, the model has no manager and stopRecord moves
                    // nothing.
                    model.setRecordingFilesManager(recordingFilesManager);

                    UUID feedUuid = UUID.fromString(feedId);
                    feedPublisher.subscribeFeed(feedUuid, feedSubscriber);

                    // This is set only after subscribing succeeds, so stopRecord never
                    // unsubscribes a subscriber that was not registered.
                    model.setFeedSubscriber(feedSubscriber);
                    model.setStatus(OngoingRecordingStatus.RECORDING_RECORDING);

                    // The disk listener is added last, so a failed start never leaves a listener
                    // registered.
                    addDiskSpaceListener(model, feedId);
                } catch (CannotSaveMetadataException cannotSaveMetadataException) {
                    logger.warn("Exception occurred while trying to save metadata for feed " + feedName + ".", cannotSaveMetadataException);
                    model.setStatus(OngoingRecordingStatus.ERROR_STARTING_METADATA);
                } catch (IOException | FeedNotFoundException e) {
                    logger.warn("Exception occurred while trying to start the recording for feed with id " + feedId, e);
                    model.setStatus(OngoingRecordingStatus.ERROR_STARTING);
                }
            }
        }
    }

    /**
     * Stops a recording session for the requested feedId.
     *
     * @param feedId The ID of feed that should be recorded.
     */
    public void stopRecord(String feedId) {
        ArgumentValidation.assertUuid("feedId", feedId);

        synchronized (lock) {
            OngoingRecordingModel model = ongoingRecordingModelMap.get(feedId);

            if (model != null) {
                // The previous status decides whether a failure below may overwrite it with
                // ERROR_STOPPING. A recording already in error continues through removal despite
                // the failure.
                OngoingRecordingStatus currentStatus = model.getStatus();
                model.setStatus(OngoingRecordingStatus.STOPPING_STOPPING);

                // if there is no feed subscriber, there is nothing to unsubscribe
                if(model.getFeedSubscriber() != null) {
                    try {
                        unsubscribeFeed(model.getFeedSubscriber());
                        model.setFeedSubscriber(null);
                    } catch (IOException e) {
                        logger.warn("Error occurred while trying to close file while stopping the recording for feed: " + feedId, e);

                        // Set the error status only if the model is not already in error status
                        if (!currentStatus.isError()) {
                            // Returning keeps the model and its subscriber, so a later stopRecord
                            // retries the unsubscribe.
                            model.setStatus(OngoingRecordingStatus.ERROR_STOPPING);
                            return;
                        }
                    }
                }
                // Files are moved out of .rec only after the subscriber has been detached.
                if (!canMoveRecordingFiles(feedId, model, currentStatus)) {
                    return;
                }

                removeDiskSpaceListener(model);
                // Removing the entry lets a later startRecord for this feed begin afresh.
                ongoingRecordingModelMap.remove(feedId);
            }

            // This is reached when the model was removed or no model existed; both early returns
            // above skip post-processing.
            postprocessingRecordingService.processRecordingsFolders();
        }
    }

    /**
     * Returns false only when moving the files failed and the recording was not already in error.
     * A recording that was already failing is removed even though its files did not move.
     */
    private boolean canMoveRecordingFiles(String feedId, OngoingRecordingModel model, OngoingRecordingStatus currentStatus) {
        if(model.getRecordingFilesManager() != null) {
            try {
                model.getRecordingFilesManager().onStopRecord();
            } catch (IOException e) {
                logger.debug("Error occurred while trying to move recording files outside .rec folder for feed: " + feedId, e);
                // Set the error status only if the model is not already in error status
                if (!currentStatus.isError()) {
                    model.setStatus(OngoingRecordingStatus.ERROR_STOPPING);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Informs the Ongoing Recording module that the feed status changed and provides the new status.
     *
     * @param feedId The ID of feed that changed its status.
     * @param status The new feed status.
     */
    public void feedStatusChanged(String feedId, FeedStatus status) {
        logger.debug("Feed status changed for feed: " + feedId + ". New status: " + status);

        // An unknown feedId is ignored, including one already removed by stopRecord.
        OngoingRecordingModel model = ongoingRecordingModelMap.get(feedId);

        // the feed is not being recorded
        if(model == null) {
            return;
        }

        OngoingRecordingStatus recordingStatus = mapToRecordingStatus(status);

        // the feed status does not affect the recording status
        if(recordingStatus == null) {
            return;
        }

        // without a subscriber, or while stopping, nothing is being recorded
        if (recordingStatus == OngoingRecordingStatus.RECORDING_RECORDING
                && (model.getFeedSubscriber() == null
                || model.getStatus() == OngoingRecordingStatus.STOPPING_STOPPING
                || model.getStatus() == OngoingRecordingStatus.ERROR_STOPPING)) {
            return;
        }

        model.setStatus(recordingStatus);
    }

    private OngoingRecordingStatus mapToRecordingStatus(FeedStatus status) {
        // Error statuses and a streaming data timeout both count as not streaming. STREAMING_HLS
        // means recording resumed, and any other status leaves the model unchanged.
        if (status.isError()
                || status.getStatusCode() == FeedStatus.STREAMING_DATA_TIMEOUT.getStatusCode())
            return OngoingRecordingStatus.ERROR_FEED_NOT_STREAMING;

        if (status.getStatusCode() == FeedStatus.STREAMING_HLS.getStatusCode())
            return OngoingRecordingStatus.RECORDING_RECORDING;

        return null;
    }

    private FeedStatusDTO getFeedStatus(String feedId) {
        // This is an exact string match, so feedId must use the same letter case as the reported
        // id. A null return becomes FeedNotFoundRestException in startRecord.
        List<FeedStatusDTO> feedStatusList = videoServerWebService.getFeedsStatus();

        for (FeedStatusDTO feedStatus : feedStatusList) {
            if (feedStatus.getId().equals(feedId)) {
                return feedStatus;
            }
        }

        return null;
    }

    private boolean feedIsStreaming(FeedStatusDTO feedStatus) {
        // Only STREAMING_HLS counts as streaming when a recording starts.
        return feedStatus != null &&
                feedStatus.getStatus() == FeedStatus.STREAMING_HLS.getStatusCode();
    }

    /**
     *
     * @return List of {@link OngoingRecordingDTO} corresponding to all ongoing recordings.
     */
    public List<OngoingRecordingDTO> getStatuses() {
        // The result also includes error and stopping models, not only active recordings.
        List<OngoingRecordingDTO> statuses = new ArrayList<>();

        synchronized (lock) {
            for (Map.Entry<String, OngoingRecordingModel> model : ongoingRecordingModelMap.entrySet()) {
                statuses.add(new OngoingRecordingDTO(model.getKey(), model.getValue().getStatus().getStatusCode()));
            }
        }

        return statuses;
    }

    private void addDiskSpaceListener(OngoingRecordingModel model, String feedId) {
        if (diskSpacePoller == null) {
            return;
        }

        LowDiskSpaceAlertListener<DiskSpaceThresholdPercentAvailable> diskSpaceListener = ongoingRecordingFactory.createDiskSpaceListener(this, feedId);

        model.setDiskSpaceListener(diskSpaceListener);

        diskSpacePoller.addLowDiskSpaceAlertListener(diskSpaceListener, ongoingRecordingFactory.getThresholdInPercentage());
    }

    private void removeDiskSpaceListener(OngoingRecordingModel model) {
        // The listener is cleared after removal, so a second call does nothing.
        if (diskSpacePoller == null || model.getDiskSpaceListener() == null) {
            return;
        }

        diskSpacePoller.removeLowDiskSpaceAlertListener(model.getDiskSpaceListener(), ongoingRecordingFactory.getThresholdInPercentage());
        model.setDiskSpaceListener(null);
    }

    /**
     * When the ongoing recording encountered an error - the error status is set on its model, the feed is
     * unsubscribed and the disk space listener is removed. The model stays in the map; stopping the recording
     * is not performed within this method.
     * @param feedId corresponding feed id
     * @param errorStatus error statuses
     */
    void onErrorOccurredWhileRecording(String feedId, OngoingRecordingStatus errorStatus) {
        // This is invoked by the feed subscriber on write errors and by the low disk space
        // listener.
        logger.debug("Error occurred while recording feed '" + feedId + "'. Error code: " + errorStatus.getStatusCode() + ".");

        synchronized (lock) {
            OngoingRecordingModel model = ongoingRecordingModelMap.get(feedId);

            if (model != null) {
                // The status is set first so the error stays visible even if unsubscribing fails.
                model.setStatus(errorStatus);

                if (model.getRecordingFilesManager() != null) {
                    model.getRecordingFilesManager().onError();
                }

                try {
                    unsubscribeFeed(model.getFeedSubscriber());
                    model.setFeedSubscriber(null);
                } catch (IOException e) {
                    logger.warn("Error occurred while trying to close file while recording feed: " + feedId, e);
                }

                // The model and its files manager remain in the map. stopRecord later moves the
                // files out and removes the entry.
                removeDiskSpaceListener(model);
            }
        }
    }

    private void unsubscribeFeed(FeedSubscriberImpl feedSubscriber) throws IOException {
        feedPublisher.unsubscribeFeed(feedSubscriber);
    }
}

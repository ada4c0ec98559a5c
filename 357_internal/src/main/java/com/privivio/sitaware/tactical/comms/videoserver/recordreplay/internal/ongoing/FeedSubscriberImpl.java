package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing;

import com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher.FeedSubscriber;
import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.DiskFeedRepo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subscriber that handles new video chunk and feed status change during recording.
 */
public class FeedSubscriberImpl implements FeedSubscriber {
    private static final Logger logger = LoggerFactory.getLogger(FeedSubscriberImpl.class);
    /**
     * The first chunk received after subscribing is dropped. With value 1, chunk #1 is discarded
     * and writing starts with chunk #2.
     */
    private static final int SKIP_NUMBER_OF_CHUNKS_BEFORE_STARTING = 1;

    private final OngoingRecordingHandler ongoingRecordingHandler;
    private final RecordingFilesManager recordingFilesManager;
    private final String feedId;
    private final long recordingFileSizeMax;
    private long positionInFile;

    private int chunksSkipped;
    private final DiskFeedRepo feedRepo;
    private Path currentFile;

    /**
     * Constructs a new FeedSubscriberImpl.
     *
     * @param recordingFileSizeMax Maximum size for recoding file.
     * @param feedId Id of current recorded feed.
     * @param ongoingRecordingHandler OngoingRecordingHandler instance.
     * @param recordingFilesManager Manages the video and metadata files and related operations.
     * @param feedRepo The destination for the recording.
     * @throws IOException If there is a problem creating a new recording file
     */
    FeedSubscriberImpl(long recordingFileSizeMax,
                       String feedId,
                       OngoingRecordingHandler ongoingRecordingHandler,
                       RecordingFilesManager recordingFilesManager,
                       DiskFeedRepo feedRepo) throws IOException {
        this.feedId = feedId;
        this.ongoingRecordingHandler = ongoingRecordingHandler;
        this.recordingFileSizeMax = recordingFileSizeMax;
        this.recordingFilesManager = recordingFilesManager;
        this.feedRepo = feedRepo;
        this.chunksSkipped = 0;

        // The first video file is opened during construction, so an IOException here aborts
        // startRecord before any subscription.
        openNewFile();
    }

    @Override
    public void newVideoChunk(ByteBuffer chunk, long size, boolean discontinued) {
        // The counter stops increasing once it reaches the limit, so it cannot overflow on long
        // recordings.
        if (chunksSkipped < SKIP_NUMBER_OF_CHUNKS_BEFORE_STARTING) {
            chunksSkipped++;
            return;
        }

        try {
            // Start a new file if the max file size has been reached, or if the discontinuity
            // flag is true and at least one chunk has been written to the current file
            if (positionInFile >= recordingFileSizeMax ||
                    (discontinued && positionInFile > 0)) {
                openNewFile();
            }

            // The position advances by the buffer's capacity; size is used only in the log
            // message. The limit is checked before writing, so a file can pass the maximum by up
            // to one chunk. For example, with a maximum of 1000 and 400-byte chunks, the file
            // reaches 400, 800 and then 1200 before the next chunk rolls over to a new file.
            long bytesReadThisIteration = chunk.capacity();
            feedRepo.appendData(currentFile, chunk);
            positionInFile += bytesReadThisIteration;
        } catch (IOException e) {
            logger.warn("Cannot write to file {} {} bytes.", recordingFilesManager.getFileName(), size, e);
            // A write failure is not rethrown. The handler marks the recording as failed and
            // unsubscribes this subscriber.
            ongoingRecordingHandler.onErrorOccurredWhileRecording(feedId, OngoingRecordingStatus.ERROR_RECORDING);
        }
    }

    @Override
    public void feedStatusChanged(FeedStatus status) {
        ongoingRecordingHandler.feedStatusChanged(feedId, status);
        // A stopped feed finalizes the recording exactly as a client stopRecord would.
        if (status.isStopped()) {
            ongoingRecordingHandler.stopRecord(feedId);
        }
    }

    private void openNewFile() throws IOException {
        positionInFile = 0;
        // createNextFile must return a path with at least three name elements, otherwise subpath
        // throws IllegalArgumentException.
        Path file = recordingFilesManager.createNextFile();
        // Keep only the last three path elements of the new file
        this.currentFile = file.subpath(file.getNameCount() - 3, file.getNameCount());
    }
}

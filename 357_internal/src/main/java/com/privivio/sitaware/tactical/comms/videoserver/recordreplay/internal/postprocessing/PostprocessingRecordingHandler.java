package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing;

import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.FeedRepo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Processes a single recording folder and generates its HLS playlist when needed.
 */
class PostprocessingRecordingHandler {

    private final static Logger logger = LoggerFactory.getLogger(PostprocessingRecordingHandler.class);
    private final PostprocessingRecordingContext context;
    private final List<Path> videoFilesOnDisk;
    private final FeedRepo feedRepo;

    PostprocessingRecordingHandler(PostprocessingRecordingContext context, FeedRepo feedRepo) {
        this.context = context;
        // A snapshot taken at construction. Files added later are not seen, and a listing failure
        // gives an empty list.
        this.videoFilesOnDisk = getVideoFilesOnDisk();
        this.feedRepo = feedRepo;
    }


    private List<Path> getVideoFilesOnDisk() {
        try (Stream<Path> files =
                     Files.list(context.getRecordingFolderPath())) {
            return files.filter(this::isVideoFile)
                    .collect(Collectors.toList());
        } catch (IOException e) {
            logger.debug("Caught exception while reading files from {}", context.getRecordingFolderPath(), e);
        }
        return new ArrayList<>();
    }

    private boolean isVideoFile(Path file) {
        return Files.isRegularFile(file) && FilenameUtils.isExtension(file.getFileName().toString(), "ts");

    }

    /**
     * Process the recording folder. If any video file has been found, the hls playlist is generated, unless
     * the recording is already in the hls state.
     * Without video files, the recording goes straight to the hls state.
     */
    void processRecordingFolder() {
        // if the recording is processed, the status do not change anymore
        if (!context.getCurrentRecordingStatus().equals(PostprocessingRecordingStatus.READY_HLS)) {
            // An ERROR_PROCESSING context is not READY_HLS either, so a later call retries
            // generation.
            if (!videoFilesOnDisk.isEmpty()) {
                //update status to hls-processing state
                context.setCurrentRecordingStatus(PostprocessingRecordingStatus.INITIALIZING_PROCESSING);
                // continue with generate hls
                generateHlsPlaylist();
            } else {
                // no files on disk, nothing to do
                context.setCurrentRecordingStatus(PostprocessingRecordingStatus.READY_HLS);
            }
        }
    }

    /**
     * Generate HLS playlist.
     */
    private void generateHlsPlaylist() {
        // The playlist path is relative, "<folderName>/playlist.m3u8", not resolved under the full
        // folder path.
        HlsPlaylistGenerator hlsPlaylistGenerator = new HlsPlaylistGenerator(videoFilesOnDisk, context.getRecordingFolderPath().getFileName().resolve("playlist.m3u8"), feedRepo);
        try {
            hlsPlaylistGenerator.generate(context.getStartRecordTime(), context.getStopRecordTime());
        } catch (Exception e) {
            logger.debug("Unable to create the playlist: ", e);
            // generate playlist has failed, update the status to ERROR_PROCESSING
            context.setCurrentRecordingStatus(PostprocessingRecordingStatus.ERROR_PROCESSING);
        }
        endProcessingRecording();
    }

    /**
     * Check if last step when processing the video: playlist generation,  returned an erroneous state
     * and set the appropriate context state.
     */
    private void endProcessingRecording() {
        // Every status except ERROR_PROCESSING ends as READY_HLS, including
        // INITIALIZING_PROCESSING after a successful generate.
        if (context.getCurrentRecordingStatus() != PostprocessingRecordingStatus.ERROR_PROCESSING) {
            // There are no errors, so READY_HLS
            context.setCurrentRecordingStatus(PostprocessingRecordingStatus.READY_HLS);
        }
    }
}

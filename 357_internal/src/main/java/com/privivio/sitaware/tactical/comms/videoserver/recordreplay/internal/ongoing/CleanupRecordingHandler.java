package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cleanup incomplete recordings by scanning for existing recordings in .rec subfolders and moving them out as if they completed normally.
 */
public class CleanupRecordingHandler {
    private static final Logger logger = LoggerFactory.getLogger(CleanupRecordingHandler.class);
    private CleanupRecordingFactory cleanupRecordingFactory;

    public CleanupRecordingHandler(CleanupRecordingFactory cleanupRecordingFactory) {
        this.cleanupRecordingFactory = cleanupRecordingFactory;
    }

    /**
     * Finalizes any recording folders left in the .rec folder, e.g. when the application was stopped
     * without stopping its current recordings.
     */
    public void finalizeAnyExistingRecordings() {
        List<Path> existingRecordings = cleanupRecordingFactory.getExistingRecordingsPaths();

        // Each folder is finalized on its own, so one failure does not stop the rest from being
        // processed.
        for(Path existingRecording : existingRecordings) {
            RecordingFilesManager manager = cleanupRecordingFactory.createRecordingFileManagerExistingPath(existingRecording);

            try {
                manager.onCleanupRecord();
            } catch (IOException e) {
                // This is logged at debug level without the exception, and the failing folder is
                // not retried during this run.
                logger.debug("Error occurred while trying to finalize recording files found on startup. " + existingRecording);
            }
        }
    }
}

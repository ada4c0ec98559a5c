/*
 * Tracks locked recording folders by mapping each path to its context in a synchronized map, so
 * threads can lock, look up and unlock at the same time; a folder counts as locked only while it
 * has an entry.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps track of the locked recordings and their contexts.
 */
class PostprocessingRecordingModel {
    private static final Logger logger = LoggerFactory.getLogger(PostprocessingRecordingModel.class);
    private Map<Path, PostprocessingRecordingContext> lockedRecordings = Collections.synchronizedMap(new HashMap<>());

    boolean isLockedRecording(Path recording) {
        return lockedRecordings.containsKey(recording);
    }

    /**
     * Locking a path that is already locked replaces its stored context.
     */
    void lockRecording(Path recording, PostprocessingRecordingContext context) {
        lockedRecordings.put(recording, context);
    }

    PostprocessingRecordingContext getRecordingContext(Path recording) {
        return lockedRecordings.get(recording);
    }

    void unlockRecording(Path recording) {
        lockedRecordings.remove(recording);
    }

    /**
     * Free all lock for recordings that no longer exist in the file system.
     */
    void unlockAllRecordingsThatNoLongerExists() {
        // Loops over a copy of the values because unlocking removes entries during the loop; each
        // removal uses the context's own folder path, so an entry goes only if it was locked under
        // that path.
        for (PostprocessingRecordingContext context : new ArrayList<>(lockedRecordings.values())) {
            if (!context.recordingFolderExists()) {
                logger.debug("Unlocking the context '" + context.getRecordingFolderName() + "' because it no longer exists in the file system.");
                unlockRecording(context.getRecordingFolderPath());
            }
        }
    }
}

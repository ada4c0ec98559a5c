/*
 * Finds finished recordings in the recordings folder, turns each into a RecordingDTO with a
 * playlist URL, and hands folders that still need processing to a background executor. Each scan
 * lists the top level of the folder. A loose .ts file is moved into a new timestamped folder of
 * its own, and a folder holding .ts files reuses the model's context when there is one. A context
 * whose status is INITIALIZING_PROCESSING is locked in the shared model before it is queued, so a
 * later scan does not queue it twice. The public scan methods are synchronized on this instance.
 * Metadata writes and deletions are limited to folders inside the recordings path.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing;

import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.dto.RecordingDTO;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.exception.RecordingNotFoundException;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.RecordingFilesUtil;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.URIComponentHelper;

import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostprocessingRecordingService {

    private static final Logger logger = LoggerFactory.getLogger(PostprocessingRecordingService.class);
    /**
     * The model comes from this central object and is shared with the background task, which
     * unlocks contexts once processing ends.
     */
    private PostprocessingRecordingCentral central;
    private PostprocessingRecordingModel model;
    private final String recordingsApiPrefix;

    public PostprocessingRecordingService(PostprocessingRecordingCentral central, String recordingsApiPrefix) {
        this.central = central;
        this.model = central.getModel();
        this.recordingsApiPrefix = recordingsApiPrefix;
    }

    /**
     * Scans and schedules processing first, then builds one DTO per context in scan order. A
     * status read here may still be INITIALIZING_PROCESSING, because processing runs on another
     * thread.
     */
    public synchronized List<RecordingDTO> getCompletedRecordings() {
        List<PostprocessingRecordingContext> contextList = createRecordingsContexts();

        processRecordingsFolders(contextList);

        List<RecordingDTO> recordingDTOs = new LinkedList<>();

        for (PostprocessingRecordingContext context : contextList) {
            // For prefix "api" and folder "a b", the URL is
            // "/api/v1/video-server-record-replay/recordings/a%20b/playlist.m3u8", assuming the
            // helper percent-encodes the space as %20.
            String playlistUrl = String.format("/%s/v1/video-server-record-replay/recordings/%s/playlist.m3u8", recordingsApiPrefix, URIComponentHelper.encodeURIComponent(context.getRecordingFolderName()));

            recordingDTOs.add(new RecordingDTO(context.getRecordingFolderName(), context.getCurrentRecordingStatus().getStatusCode(), playlistUrl,
                    context.getStartRecordTime(), context.getStopRecordTime(), context.getMetadata()));
        }

        return recordingDTOs;
    }

    public synchronized void processRecordingsFolders() {
        processRecordingsFolders(createRecordingsContexts());
    }

    /**
     * Only contexts still INITIALIZING_PROCESSING and not already locked are queued. A set removes
     * duplicate contexts, and one task processes them one after another.
     */
    private synchronized void processRecordingsFolders(List<PostprocessingRecordingContext> contextList) {
        model.unlockAllRecordingsThatNoLongerExists();
        Set<PostprocessingRecordingContext> recordingsToConvert = new HashSet<>();

        for (PostprocessingRecordingContext context : contextList) {
            if (context.getCurrentRecordingStatus().equals(PostprocessingRecordingStatus.INITIALIZING_PROCESSING)
                    && !model.isLockedRecording(context.getRecordingFolderPath())) {
                model.lockRecording(context.getRecordingFolderPath(), context);

                recordingsToConvert.add(context);
            }
        }

        if (recordingsToConvert.size() > 0) {
            ExecutorService processingRecordingsExecutor = central.getDedicatedSingleThreadExecutor("Processing Recordings Executor");

            // A context that ends in an error state keeps its lock, so later scans skip it instead
            // of retrying it.
            processingRecordingsExecutor.execute(() -> {
                for (PostprocessingRecordingContext context : recordingsToConvert) {
                    PostprocessingRecordingHandler postprocessingRecordingHandler = central.createPostprocessingRecordingHandler(context);

                    postprocessingRecordingHandler.processRecordingFolder();

                    if (!context.getCurrentRecordingStatus().isErrorState()) {
                        model.unlockRecording(context.getRecordingFolderPath());
                    }
                }
            });

            // The task already submitted still runs, but this executor accepts no further tasks.
            processingRecordingsExecutor.shutdown();
        }
    }

    /**
     * Lists only the direct children of the recordings folder. If listing fails, the error is
     * logged at debug level and an empty list is returned, so the scan finds no recordings.
     */
    private List<Path> getFilesFromRecordingsPath() {
        try (Stream<Path> files = Files.list(central.getVideoRecordingsPath())) {
            return files.filter(f -> isValidRecordingFolder(f) || isVideoFile(f))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            logger.debug("Exception caught while trying to get files from recordings folder path: " + central.getVideoRecordingsPath(), e);

            return new ArrayList<>();
        }
    }

    /**
     * The ".rec" folder is never treated as a recording, and neither is a folder with no .ts file
     * in its top level.
     */
    private boolean isValidRecordingFolder(Path file) {
        return !file.getFileName().toString().equals(".rec")
                && Files.isDirectory(file)
                && folderContainsVideoFiles(file);
    }

    private List<PostprocessingRecordingContext> createRecordingsContexts() {
        List<PostprocessingRecordingContext> contextList = new ArrayList<>();

        List<Path> recordingFiles = getFilesFromRecordingsPath();

        for (Path recordingFile : recordingFiles) {
            // A directory whose name ends in ".ts" is not a regular file, so it falls to the
            // folder branch.
            if (isVideoFile(recordingFile)) {
                processVideoFile(contextList, recordingFile);
            } else if (Files.isDirectory(recordingFile) && folderContainsVideoFiles(recordingFile)) {
                processFolderWithVideoFiles(contextList, recordingFile);
            }
        }

        return contextList;
    }

    /**
     * Moves a loose .ts file into a new folder named after the file. A context is made only when
     * the folder is new or has no video yet. On an I/O failure, the context is marked with an
     * error status and a folder created here is removed.
     */
    private void processVideoFile(List<PostprocessingRecordingContext> contextList, Path recordingFile) {
        PostprocessingRecordingContext context = null;
        boolean directoryWasCreated = false;

        Path videoRecordingFolderPath = createFolderPathToFile(recordingFile.getFileName().toString());

        try {
            if (!directoryExists(videoRecordingFolderPath)) {
                context = central.createRecordingContext(videoRecordingFolderPath);
                // The context is added before the folder is created, so a failed create or move
                // still reports this recording with an error status.
                contextList.add(context);

                Files.createDirectory(videoRecordingFolderPath);
                directoryWasCreated = true;
            } else if (!folderContainsVideoFiles(videoRecordingFolderPath)) {
                context = central.createRecordingContext(videoRecordingFolderPath);
                contextList.add(context);
            }

            // For folder "<timestamp>-cam1", the file is moved to
            // "<timestamp>-cam1/<timestamp>-cam1.ts". Files.move with no options fails if that
            // target already exists.
            moveFile(recordingFile, videoRecordingFolderPath.resolve(videoRecordingFolderPath.getFileName().toString() + ".ts"));
        } catch (AccessDeniedException e) {
            logger.debug("Could not create recording context for " + recordingFile, e);
            if (context != null) {
                context.setCurrentRecordingStatus(PostprocessingRecordingStatus.ERROR_ACCESS_DENIED);
            }

            if (directoryWasCreated) {
                removeCreatedDirectory(videoRecordingFolderPath);
            }
        } catch (IOException e) {
            logger.debug("Could not create recording context for " + recordingFile, e);
            if (context != null) {
                context.setCurrentRecordingStatus(PostprocessingRecordingStatus.ERROR_PROCESSING);
            }

            if (directoryWasCreated) {
                removeCreatedDirectory(videoRecordingFolderPath);
            }
        }
    }

    /**
     * Reusing the model's context keeps the status and lock of a recording that an earlier scan
     * queued.
     */
    private void processFolderWithVideoFiles(List<PostprocessingRecordingContext> contextList, Path recordingFile) {
        PostprocessingRecordingContext context = model.getRecordingContext(recordingFile);

        if (context == null) {
            context = central.createRecordingContext(recordingFile);
        }

        contextList.add(context);
    }

    private boolean isVideoFile(Path file) {
        return Files.isRegularFile(file) && FilenameUtils.isExtension(file.getFileName().toString(), "ts");
    }

    /**
     * Any IOException, including a folder that is missing or cannot be read, gives false.
     */
    private boolean folderContainsVideoFiles(Path recordingFolder) {
        try (Stream<Path> files = Files.list(central.getVideoRecordingsPath().resolve(recordingFolder))) {
            return files.anyMatch(this::isVideoFile);
        } catch (IOException e) {
            return false;
        }
    }

    private String createVideoRecordingFolderName(String recordingFile) {
        return RecordingFilesUtil.createRecordingName(recordingFile, central.getVideoRecordingsPath());
    }

    /**
     * For "cam1.ts" the extension is dropped, so the folder name is built from "cam1" and then
     * resolved under the recordings path.
     */
    private Path createFolderPathToFile(String fileName) {
        return central.getVideoRecordingsPath().resolve(createVideoRecordingFolderName(FilenameUtils.removeExtension(fileName)));
    }

    private boolean directoryExists(Path directory) {
        return Files.exists(directory) && Files.isDirectory(directory);
    }

    private void moveFile(Path source, Path destination) throws IOException {
        Files.move(source, destination);
    }

    /**
     * Rejects a null or empty name, and any name that does not resolve to an existing directory
     * strictly inside the recordings path. An I/O failure is logged and rethrown as a new
     * IOException with the same message.
     */
    public void setRecordingMetadata(String recordingName, String metadata) throws RecordingNotFoundException, IOException {
        if (recordingName == null || recordingName.isEmpty()) {
            throw new IllegalArgumentException("Recording file name should not be null or empty.");
        }

        Path recordingPath = central.getVideoRecordingsPath().resolve(recordingName);

        if (!isInsideRecordingsFolder(recordingPath) || !directoryExists(recordingPath)) {
            throw new RecordingNotFoundException("Recording with file name '" + recordingName + "' doesn't exist.");
        }

        try {
            // A null value writes an empty metadata file, which replaces any earlier content.
            if (metadata == null) {
                metadata = "";
            }

            setRecordingMetadata(recordingPath, metadata);
        } catch (IOException e) {
            logger.warn("Exception thrown while trying to create or write to metadata file for recording file " + recordingName, e);

            throw new IOException("Exception thrown while trying to create or write to metadata file for recording file " + recordingName);
        }
    }

    /**
     * Both paths are made absolute and normalized before comparing. With base "/recs", name "../x"
     * becomes "/x" and is rejected. Because Path.startsWith compares whole name elements, "/recs2"
     * is rejected too, and the base itself is excluded.
     */
    private boolean isInsideRecordingsFolder(Path path) {
        Path base = central.getVideoRecordingsPath().toAbsolutePath().normalize();
        Path target = path.toAbsolutePath().normalize();

        return target.startsWith(base) && !target.equals(base);
    }

    private void setRecordingMetadata(Path recordingPath, String metadata) throws IOException {
        Path metadataFile = recordingPath.resolve("metadata");

        // Files.write creates the file or truncates an existing one. The bytes use the platform
        // default charset.
        Files.write(metadataFile, metadata.getBytes());
    }

    private void removeCreatedDirectory(Path videoRecordingFolderPath) {
        logger.debug("Cleaning up. Removing the created folder.");

        try {
            // This call removes only an empty directory; a non-empty one throws, and that
            // exception is caught and ignored.
            Files.deleteIfExists(videoRecordingFolderPath);
        } catch (IOException ioException) {
            // It wasn't possible to clean up. No reason to throw a new exception.
        }
    }

    /**
     * Deletes only a valid recording folder inside the recordings path, and does nothing
     * otherwise. Failures are logged, never thrown, so the caller cannot tell whether the deletion
     * worked.
     */
    public void deleteRecording(String recordingName) {
        Path recordingPath = central.getVideoRecordingsPath().resolve(recordingName);

        if (isInsideRecordingsFolder(recordingPath) && isValidRecordingFolder(recordingPath)) {
            try (Stream<Path> files = Files.walk(recordingPath)) {
                // Reverse order lists each child before its parent directory, so each directory is
                // already empty when its turn comes. A path that fails to delete is logged, and
                // the walk goes on.
                files.sorted(Comparator.reverseOrder())
                        .forEach(path -> {
                            try {
                                Files.delete(path);
                            } catch (IOException e) {
                                logger.error("Exception thrown while trying to delete recording " + recordingName, e);
                            }
                        });
            } catch (IOException e) {
                logger.error("Exception thrown while trying to delete recording " + recordingName, e);
            }
        }
    }
}

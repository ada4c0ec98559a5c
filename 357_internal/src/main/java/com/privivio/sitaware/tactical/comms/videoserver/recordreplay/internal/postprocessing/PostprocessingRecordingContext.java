package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing;

import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.URIComponentHelper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model representing a single recording folder
 * Contains a path to recording folder and a current recording state
 */
class PostprocessingRecordingContext {
    private static final Logger logger = LoggerFactory.getLogger(PostprocessingRecordingContext.class);
    private PostprocessingRecordingStatus currentRecordingStatus = PostprocessingRecordingStatus.READY_HLS;
    private final Path recordingFolderPath;
    private final Path playlistPath;
    private List<String> videoFilesOnDisk = new ArrayList<>();
    private long startRecordTime;
    private long stopRecordTime;
    private String metadata;


    PostprocessingRecordingContext(Path recordingFolderPath) {
        this.recordingFolderPath = recordingFolderPath;
        this.playlistPath = recordingFolderPath.resolve("playlist.m3u8");

        // Runs before the disk and playlist checks. It yields an empty string when the metadata
        // file is absent, is a directory or cannot be read.
        metadata = getRecordingMetadata();

        // Get the list of all ts video files.
        this.getVideoFilesOnDisk();

        // Read the playlist if exists.
        this.getDataFromPlaylistFile();

        // Order matters: videoFilesOnDisk must be filled first, because both the playlist check
        // and this name check compare against it.
        if (!videoFilenamesAreCorrect()) {
            // If some ts files are not named after the recording,
            // we have to recreate the playlist recording
            this.setCurrentRecordingStatus(PostprocessingRecordingStatus.INITIALIZING_PROCESSING);
        }
    }

    private String getRecordingMetadata() {
        Path metadataFile = recordingFolderPath.resolve("metadata");
        if (Files.exists(metadataFile) && !Files.isDirectory(metadataFile)) {
            try {
                // Decoded with the platform default charset.
                return new String(Files.readAllBytes(metadataFile));
            } catch (IOException e) {
                logger.warn("Exception occurred while trying to get recording metadata for recording file " + recordingFolderPath.getFileName().toString());
            }
        }
        return "";
    }

    /**
     * Get the list of all ts video files.
     */
    private void getVideoFilesOnDisk() {
        // On a listing failure the list stays empty, so any file named in the playlist counts as
        // missing.
        try (Stream<Path> files = Files.list(recordingFolderPath)) {
            // Holds bare file names, not paths, so they can be compared to decoded playlist
            // entries.
            videoFilesOnDisk = files
                    .filter(folder ->
                            Files.isRegularFile(folder) &&
                                    FilenameUtils.isExtension(folder.getFileName().toString(), "ts"))
                    .map(path -> path.getFileName().toString())
                    .collect(Collectors.toList());
        } catch (IOException e) {
            logger.debug("Caught exception while reading modified files from " + recordingFolderPath, e);
        }
    }

    private boolean videoFilenamesAreCorrect() {
        try (Stream<Path> files = Files.list(recordingFolderPath)) {
            List<Path> videoFilesWithRecordingName = files
                    .filter(folder ->
                            Files.isRegularFile(folder) &&
                                    FilenameUtils.isExtension(folder.getFileName().toString(), "ts") &&
                                    folder.getFileName().toString().startsWith(recordingFolderPath.getFileName().toString()))
                    .collect(Collectors.toList());

            // Every ts file must start with the folder name. For example, in folder "rec1",
            // "rec1_0.ts" and "x.ts" give 1 matching against 2 on disk, which is false.
            return videoFilesWithRecordingName.size() == videoFilesOnDisk.size();
        } catch (IOException e) {
            logger.debug("Caught exception while reading modified files from " + recordingFolderPath, e);
        }
        // A listing failure counts as incorrect names and forces reprocessing.
        return false;
    }


    /**
     * Process the playlist file:
     * - Reading the start and stop recording timestamp, get the name of all video files listed in the playlist and
     * check if they are all present on disk.
     * If the video files listed in the playlist are inconsistent with the video files on disk,
     * the playlist has to be recreated.
     */
    private void getDataFromPlaylistFile() {
        List<String> playlistContent;
        try {
            playlistContent = Files.readAllLines(playlistPath);
        } catch (IOException e) {
            logger.debug("Caught exception while reading playlist", e);
            // the playlist can not be found and we have to (re)create it
            this.setCurrentRecordingStatus(PostprocessingRecordingStatus.INITIALIZING_PROCESSING);
            return;
        }

        // Each file entry needs its own preceding LAST-MODIFIED tag. The value is reset to 0 after
        // every file, and 0 means missing.
        long timestamp = 0;
        long filesFromDiskInPlaylist = 0;
        String prevFileName = "";

        for (String line : playlistContent) {
            // Start and end time tags are stored and skipped.
            if (this.isStartOrEndTimeTag(line)) {
                continue;
            }

            // Store the last modified time of the file listed next in the playlist
            if (line.startsWith("#SWFL-LAST-MODIFIED:")) {
                timestamp = getTimeFromLine(line, "#SWFL-LAST-MODIFIED:".length());
                continue;
            }
            // prevFileName compares the raw, still-encoded line, so only a repeat directly after
            // the same entry is skipped.
            if (line.startsWith("#") || prevFileName.equals(line)) {
                // ignore other HLS lines or the same line for other resolutions
                continue;
            }

            prevFileName = line;

            // Playlist entries are URI-encoded, while videoFilesOnDisk holds plain names.
            line = URIComponentHelper.decodeURIComponent(line);

            // Check if the playlist file name is consistent with the filename on disk
            try {
                // Check file existence and that the last modified time matches
                if (!videoFilesOnDisk.contains(line) ||
                        timestamp == 0 ||
                        timestamp != Files.getLastModifiedTime(recordingFolderPath.resolve(line)).toMillis()) {
                    // it is strange, maybe the file has been changed manually!?
                    this.setCurrentRecordingStatus(PostprocessingRecordingStatus.INITIALIZING_PROCESSING);
                    return;
                }
            } catch (IOException e) {
                // it is strange, may be the file has been removed manually!?
                this.setCurrentRecordingStatus(PostprocessingRecordingStatus.INITIALIZING_PROCESSING);
                return;
            }
            filesFromDiskInPlaylist++;
            timestamp = 0;
        }

        // Catches ts files on disk that the playlist never lists. An empty playlist with no ts
        // files gives 0 == 0 and keeps READY_HLS.
        if (filesFromDiskInPlaylist != videoFilesOnDisk.size()) {
            // The number of video files in the playlist is not the same as on disk
            this.setCurrentRecordingStatus(PostprocessingRecordingStatus.INITIALIZING_PROCESSING);
        }
    }

    private boolean isStartOrEndTimeTag(String line) {
        if (line.startsWith("#SWFL-STARTTIME:")) {
            this.setStartRecordTime(getTimeFromLine(line, "#SWFL-STARTTIME:".length()));
            return true;
        } else if (line.startsWith("#SWFL-ENDTIME:")) {
            this.setStopRecordTime(getTimeFromLine(line, "#SWFL-ENDTIME:".length()));
            return true;
        }
        return false;
    }

    private long getTimeFromLine(String line, int startIndex) {
        try {
            // A missing or non-numeric value gives 0, which the playlist check treats as no
            // timestamp.
            return Long.parseLong(line.substring(startIndex));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    PostprocessingRecordingStatus getCurrentRecordingStatus() {
        return currentRecordingStatus;
    }

    /**
     * Set the current recording status.
     */
    void setCurrentRecordingStatus(PostprocessingRecordingStatus currentRecordingStatus) {
        // The guard skips building the message string when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug(this.getRecordingFolderName() + " has new state: " + currentRecordingStatus.toString());
        }
        this.currentRecordingStatus = currentRecordingStatus;
    }

    String getRecordingFolderName() {
        return recordingFolderPath.getFileName().toString();
    }

    Path getRecordingFolderPath() {
        return recordingFolderPath;
    }

    long getStartRecordTime() {
        return startRecordTime;
    }

    private void setStartRecordTime(long startRecordTime) {
        this.startRecordTime = startRecordTime;
    }

    long getStopRecordTime() {
        return stopRecordTime;
    }

    private void setStopRecordTime(long stopRecordTime) {
        this.stopRecordTime = stopRecordTime;
    }

    String getMetadata() {
        return metadata;
    }

    boolean recordingFolderExists() {
        return Files.exists(recordingFolderPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PostprocessingRecordingContext that = (PostprocessingRecordingContext) o;
        return Objects.equals(recordingFolderPath, that.recordingFolderPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(recordingFolderPath);
    }
}

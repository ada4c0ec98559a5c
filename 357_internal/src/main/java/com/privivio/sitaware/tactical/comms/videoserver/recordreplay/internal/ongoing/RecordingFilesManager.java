/*
 * Manages the working folder of one recording on disk. It creates the folder inside a hidden
 * ".rec" folder under the destination, hands out sequentially numbered video file paths, and
 * writes start and stop tags to playlist.m3u8 and an optional metadata file. At the end it moves
 * the folder into the destination under a name that is not yet taken. The usual order is
 * construct, onStartRecord, createNextFile for each file, then onStopRecord. When onError has
 * already written the stop tags, the stopTimeWritten flag, guarded by the instance lock, makes
 * onStopRecord skip writing them again.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing;

import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.exception.CannotSaveMetadataException;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.RecordingFilesUtil;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class for managing recording files
 */
class RecordingFilesManager {
    private static final Logger logger = LoggerFactory.getLogger(RecordingFilesManager.class);

    /**
     * The working folder: built under destination/.rec by the feed-name constructor, or taken as
     * given (normalized) by the other one.
     */
    private final Path recordingFolderPath;
    /**
     * Normalized destination; the working folder is moved into it when recording stops or is
     * cleaned up.
     */
    private final Path recordingsDestinationFolder;
    /**
     * Set only by onError and read by onStopRecord, both under the instance lock.
     */
    private boolean stopTimeWritten = false;

    /**
     * Starts at -1 so the first createNextFile produces index 0; getFileName before any
     * createNextFile passes -1.
     */
    private int sequenceNumber = -1;

    /**
     * Creates the staging and recording folders on disk, so it throws IOException when directory
     * creation fails.
     */
    RecordingFilesManager(Path recordingsDestinationFolder, String feedName) throws IOException {
        this.recordingsDestinationFolder = recordingsDestinationFolder.normalize();
        this.recordingFolderPath = createFolderPath(feedName);
    }

    /**
     * Wraps an existing working folder without touching the disk, e.g. for cleaning up a recording
     * folder that is already there.
     */
    RecordingFilesManager(Path recordingsDestinationFolder, Path recordingFolderPath) {
        this.recordingsDestinationFolder = recordingsDestinationFolder.normalize();
        this.recordingFolderPath = recordingFolderPath.normalize();
    }

    String getFileName() {
        // Built from the working folder's last path element and the current sequence number, so it
        // names the file most recently created by createNextFile.
        return RecordingFilesUtil.createIndexedVideoFilename(getRecordingFolderName(), sequenceNumber);
    }

    boolean fileExists() {
        // Checks the file for the current sequence number, not the next one.
        return createFilePathName().toFile().exists();
    }

    Path createNextFile() throws IOException {
        // The counter goes up before the file is created, so a failed creation still uses up that
        // index; after two successful calls it is 1.
        sequenceNumber++;
        Path filePath = createFilePathName();
        try {
            // Files.createFile fails if the file already exists, so an existing video file is
            // never overwritten; that case is rethrown as a plain IOException with a message.
            Files.createFile(filePath);
            return filePath;
        } catch (FileAlreadyExistsException e) {
            throw new IOException("File " + getFileName() + " already exists. Recording the feed stops.", e);
        }
    }

    Path createFilePathName() {
        return recordingFolderPath.resolve(getFileName());
    }

    private String getRecordingFolderName() {
        return recordingFolderPath.getFileName().toString();
    }

    private String createFolderName(String feedName) {
        return RecordingFilesUtil.createRecordingName(feedName, recordingsDestinationFolder);
    }

    private Path createFolderPath(String feedName) throws IOException {
        // Files.createDirectory creates only the last path element, so the destination folder
        // itself must already exist.
        Path tempPath =  recordingsDestinationFolder.resolve(".rec");
        if (!tempPath.toFile().exists() || !tempPath.toFile().isDirectory()) {
            Files.createDirectory(tempPath);
        }
        // trim leading and trailing whitespaces from the feed name
        feedName = feedName.trim();

        // The folder name comes from RecordingFilesUtil, given the trimmed feed name and the
        // destination folder.
        Path recPath = tempPath.resolve(createFolderName(feedName));
        if (!recPath.toFile().exists() || !recPath.toFile().isDirectory()) {
            Files.createDirectory(recPath);
        }
        return recPath;
    }

    /**
     * Start tags are written before the metadata; playlist write failures are only logged, while a
     * metadata failure is thrown after the start tags are already on disk.
     */
    void onStartRecord(String metadata) throws CannotSaveMetadataException {
        writeRecordingStartTimeToPlaylist();
        saveMetadata(metadata);
    }

    void onStopRecord() throws IOException {
        // Locks together with onError so the stop and end-list tags are not appended a second time
        // after an error has already written them.
        synchronized (this) {
            if (!stopTimeWritten) {
                writeRecordingStopTimeToPlaylist();
            }
        }
        // Runs after the stop tags, outside the lock, so the playlist is finished before the
        // folder reaches the destination.
        moveRecordingFolder();
    }

    /**
     * Appends the stop tags unconditionally and sets the flag, so a later onStopRecord only moves
     * the folder.
     */
    void onError() {
        synchronized (this) {
            writeRecordingStopTimeToPlaylist();
            stopTimeWritten = true;
        }
    }

    /**
     * Moves the folder without writing any playlist tags.
     */
    void onCleanupRecord() throws IOException {
        moveRecordingFolder();
    }

    private void writeRecordingStartTimeToPlaylist() {
        Path playlistFile = createRecordingPlaylistFile();

        // Null means the playlist could not be created (already logged), and the start tags are
        // then skipped.
        if (playlistFile != null) {
            // write playlist start tag in order for media player to believe it is ongoing hls playlist recording
            writeTagToFile(playlistFile, "#EXTM3U", false, StandardOpenOption.WRITE);
            // write recording start time tag (mandatory tag) on new line
            writeTagToFile(playlistFile, "#SWFL-STARTTIME:", true, StandardOpenOption.APPEND);
        }
    }

    private void writeRecordingStopTimeToPlaylist() {
        // A missing playlist here means the start step failed, so a fresh one gets the #EXTM3U
        // header before the end tags.
        Path playlistFile = getRecordingPlaylistPath();
        if (!playlistFile.toFile().exists()) {
            // create new hls vod playlist since there was an issue setting
            // the recording start time
            playlistFile = createRecordingPlaylistFile();
            if (playlistFile != null) {
                // write playlist start tag to confirm to standard hls playlists
                writeTagToFile(playlistFile, "#EXTM3U", false, StandardOpenOption.WRITE);
            }
        }
        // Still null only if recreating the playlist failed; then no stop tags are written at all.
        if (playlistFile != null) {
            // write time of stop start tag for playlist
            writeTagToFile(playlistFile, "#SWFL-ENDTIME:", true, StandardOpenOption.APPEND);
            // finalize playlist
            writeTagToFile(playlistFile, "#EXT-X-ENDLIST", false, StandardOpenOption.APPEND);
        }
    }

    private void saveMetadata(String metadata) throws CannotSaveMetadataException {
        // Null metadata means no metadata file is written. Otherwise Files.write with no options
        // creates or truncates the file, using the platform default charset.
        if (metadata != null) {
            Path metadataFile = recordingFolderPath.resolve("metadata");

            try {
                Files.write(metadataFile, metadata.getBytes());
            } catch (IOException e) {
                throw new CannotSaveMetadataException(e);
            }
        }
    }


    /**
     * Deletes any earlier playlist so the file starts empty. It returns null instead of throwing
     * on an IO error, so callers must check for null.
     */
    private Path createRecordingPlaylistFile() {
        Path playlistFile = getRecordingPlaylistPath();

        try {
            if (playlistFile.toFile().exists()) {
                Files.delete(playlistFile);
            }
            return Files.createFile(playlistFile);
        } catch (IOException e) {
            logger.warn("Recording playlist file could not be created.", e);
            return null;
        }
    }

    private Path getRecordingPlaylistPath() {
        return recordingFolderPath.resolve("playlist.m3u8");
    }

    private void writeTagToFile(Path playlistFile, String tag, boolean writeTime, StandardOpenOption option) {
        // Milliseconds since the epoch, taken at each call, so the start and stop tags carry the
        // times they were written, e.g. "#SWFL-STARTTIME:" followed by the millis and a line
        // separator.
        long timeStamp = ZonedDateTime.now(ZoneOffset.UTC).toInstant().toEpochMilli();
        String content = tag + (writeTime ? Long.valueOf(timeStamp) : "") + System.lineSeparator();
        try {
            // WRITE on the freshly created, empty file writes from the start, and APPEND adds
            // after the existing tags; failures are logged, not thrown.
            Files.write(playlistFile, content.getBytes(), option);
        } catch (IOException e) {
            logger.warn("Cannot write recording time information to file for tag: " + tag, e);
        }
    }

    private void moveRecordingFolder() throws IOException {
        // Add postfix to recording name before moving to recording destination folder if the destination name exist already.
        Path destPath = findDestinationPathNotAlreadyUsed();
        // Files.move with no options fails if the target exists, which is why a free name is
        // looked up first.
        Files.move(recordingFolderPath, destPath);
    }

    /**
     * Iterate over source recording name and with incremented index until
     * a name does not already exist on disk.
     */
    private Path findDestinationPathNotAlreadyUsed() {
        // For a folder "rec" this tries "rec", then "rec_2", "rec_3" and so on, never "rec_1",
        // until a name is free on disk.
        int i = 1;	// first index
        Path destPath;

        do {
            String newFolderName = getRecordingFolderName() + (i == 1 ? "" : "_" + i);
            i++;

            destPath = recordingsDestinationFolder.resolve(newFolderName);

        } while (destPath.toFile().exists());

        return destPath;
    }
}

package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the helpers used to clean up incomplete recordings found in .rec subfolders.
 */
public class CleanupRecordingFactory {
    private Path recordingsDestinationFolder;

    public CleanupRecordingFactory(Path recordingsDestinationFolder) {
        this.recordingsDestinationFolder = recordingsDestinationFolder;
    }

    /**
     * Gets the path to all directories within the .rec folder.
     *
     * @return The path to all directories within the .rec folder.
     */
    List<Path> getExistingRecordingsPaths() {
        List<Path> paths = new ArrayList<>();
        // Only directories directly inside <destination>/.rec are returned. Plain files there are
        // skipped by the filter, and nested folders are not searched.
        Path pathToCurrentRecordings = recordingsDestinationFolder.resolve(".rec");
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(pathToCurrentRecordings, new DirectoriesFilter())) {
            for (Path path : stream) {
                paths.add(path);
            }
        } catch (IOException e) {
            // Ignored; e.g. the .rec folder may not exist, in which case there is nothing to clean up.
        }
        // If opening the folder throws an IOException, this returns an empty list and the caller
        // has nothing to finalize.
        return paths;
    }

    /**
     * Creates a file manager as if the given path was a current recording folder.
     *
     * @param existingPath Path to an existing recording that will be used as current recording for this file manager.
     * @return A file manager as if the given path was a current recording folder.
     */
    RecordingFilesManager createRecordingFileManagerExistingPath(Path existingPath) {
        // This uses the Path overload, which reuses an existing recording folder.
        // OngoingRecordingFactory passes a feed name instead to start a new folder.
        return new RecordingFilesManager(recordingsDestinationFolder, existingPath);
    }

    /**
     * Filter to only include directories.
     */
    private static class DirectoriesFilter implements DirectoryStream.Filter<Path> {

        @Override
        public boolean accept(Path entry) {
            return Files.isDirectory(entry);
        }
    }
}

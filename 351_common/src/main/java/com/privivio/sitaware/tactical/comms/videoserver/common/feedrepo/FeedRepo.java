package com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;

/**
 * This class serves to allow access to the stored files
 * implementations can back this either on DISK, DATABASE, or other media
 */
public interface FeedRepo {

    /**
     * This is the base folder of the repository. In DiskFeedRepo every dataPath is resolved
     * against it, readData ranges are inclusive with a null start meaning byte 0 and a null end
     * meaning end of file, and subscriber callbacks run on its single polling thread.
     */
    Path getWorkingPath();

    /**
     * Append data to the file specified by the {@code dataPath} parameter.
     *
     * @param dataPath Path to the file to add the data to.
     * @param data The data to add.
     * @throws IOException Thrown on error while saving the file.
     */
    void appendData(Path dataPath, ByteBuffer data) throws IOException;

    /**
     * Replace the file specified by the {@code dataPath} parameter with the supplied data.
     *
     * @param dataPath Path to the file to store the data in.
     * @param data The new contents of the file.
     * @throws IOException Thrown on error while saving the file.
     */
    void overwriteData(Path dataPath, ByteBuffer data) throws IOException;

    /**
     * Read data from a file.
     *
     * @param dataPath Path to the file to read the data from.
     * @param rangeStart The start of the range of data to include.
     * @param rangeEnd The end of the range of data to include
     * @return Data in the given range.
     * @throws IOException Thrown on error while reading data.
     */
    ByteBuffer readData(Path dataPath, Long rangeStart, Long rangeEnd) throws IOException;

    /**
     * Deletes the {@code dataPath} and its childrens.
     *
     * @param dataPath Path of the data to delete.
     * @throws IOException Thrown on error while deleting files.
     */
    void deleteData(Path dataPath) throws IOException;

    /**
     * Returns size of the given file.
     *
     * @param dataPath Path to the file.
     * @return Size of the data.
     * @throws IOException thrown if FileNotFound on the given path.
     */
    long getDataSize(Path dataPath) throws IOException;

    /**
     * Ensures the path exists and that the process has the necessary permissions to work with it
     *
     * @param feedVideoPath path to find/create on disk
     * @throws IOException in case the directory could not be created or could not be written
     */
    void createFeedFolder(Path feedVideoPath) throws IOException;

    /**
     * Subscribes to the specified feedPath, the subscriber will be notified of updates to the specific
     * file.
     *
     * @param feedPath   designates the Path to the file
     * @param subscriber designates the FeedRepoSubscriber that will be notified upon change
     * @throws IOException if the file to subscribe to was not found or could not be watched.
     */
    void subscribeToFeedUpdates(Path feedPath, FeedRepoSubscriber subscriber) throws IOException;

    /**
     * Stops receiving updates for the given path.
     *
     * @param feedPath   designates the Path to the file
     * @param subscriber designates the FeedRepoSubscriber to remove
     * @throws IOException Thrown on error while unsubscribing.
     */
    void unsubscribe(Path feedPath, FeedRepoSubscriber subscriber) throws IOException;
}

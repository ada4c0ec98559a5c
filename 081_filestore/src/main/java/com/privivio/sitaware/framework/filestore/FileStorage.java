package com.privivio.sitaware.framework.filestore;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collection;

/**
 *
 * Provides access to a backing file store and I/O access to files stored within
 * the file store.
 * <p>
 * The file store is thread-safe, but provides weak consistency between threads. Concurrent calls
 * on the same underlying store instances are not protected by any big monitor locks.
 *
 */
public interface FileStorage {

    /**
     * The root directory or location to access files from
     *
     * @return the root directory or location
     */
    String getRoot();

    /**
     * Creates a file with the offered ID and size.
     * If a file already exists with specified ID, it will be removed
     *
     * @param fileID the specified file ID
     * @return The created file or null if creation was not possible
     */
    FileStorageFile createFile(FileID fileID, int size);

    /**
     * Creates a file with the offered ID.
     * This is a short convenience method to createFile(FileID, int size) with an unknown size.
     * @param fileID the specified file ID
     * @return the created file with an unknown size.
     */
    FileStorageFile createFile(FileID fileID);

    /**
     * Creates a file with the specified ID and content.
     * Convenience method to createFile(FileID, int size)
     *
     * @param fileID the specified file ID
     * @param content initial content for the file
     * @return the created file with an unknown size.
     */
    FileStorageFile createFile(FileID fileID, ByteBuffer content);

    /**
     * Removes a file from the storage. If the file is not found in storage,
     * this method will have no effect.
     *
     * @param file to remove from storage
     */
    void deleteFile(FileStorageFile file);

    /**
     * Gets a collection containing all of the files in storage.
     *
     * @return collection containing all of the files in storage.
     */
    Collection<FileStorageFile> getFiles();

    /**
     * Retrieves the file identified by the offered file ID
     *
     * @param fileID the offered file ID
     * @return the file in storage with the offered file ID, if found. null otherwise.
     */
    FileStorageFile getFile(FileID fileID);

    /**
     * Closes FileStorage. Any further calls on the FileStorage will result in an IllegalStateException.
     * Any previous retrieved FileStorageFiles should not be used.
     */
    void close();

    /**
     * Returns a collection of all files that have expired
     *
     * @return a collection containing all expired files in storage.
     */
    Collection<FileStorageFile> getExpiredFiles();

    /**
     * Inject a file from the input stream into the file store and return its file ID.
     * <p>
     * This is used to store a file from say uploads.
     */
    FileID createFile(InputStream inputStream);
}

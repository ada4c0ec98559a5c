package com.privivio.sitaware.framework.persistencestorage;

import com.privivio.sitaware.framework.persistencestorage.listener.StorageEventListener;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Provides a mechanism for persistence of various types of information in a
 * transactional manner.
 *
 * Transactional support is deemed sufficient for protection of the user against
 * simple file handling conditions if that can occur. This only applies for files
 * created using the {@link #createOutputStream(java.lang.String, java.lang.String) createOutputStream}
 * method.
 *
 * Should said files need to be replaced in a transactional manner, it is
 * recommended to delete the file and create a new one with the same name.
 *
 */
@JapiAnnotations.SDKProvidedService
public interface PersistenceStorage {

    /**
     * Creates an OutputStream for writing data transactionally for the
     * specified PersistenceType.
     *
     * @param path the path leading up to the file name
     * @param name the name of the file to be written
     * @return the stream to write to
     * @throws IOException if file creation fails
     */
    OutputStream createOutputStream(String path, String name) throws IOException;

    /**
     * Creates an InputStream for reading data from the specified
     * PersistenceType.
     *
     * @param path the path leading up to the file name
     * @param name the name of the file to be read
     * @return the stream to read from.
     * @throws IOException if file access fails
     */
    InputStream createInputStream(String path, String name) throws IOException;

    /**
     * Tells whether or not the file specified by the specified path and file
     * name exists.
     *
     * @param path the path leading up to the file name
     * @param name the name of the file
     * @return true if the file exists, false otherwise
     * @throws IOException if file access is denied or fails
     */
    boolean fileExists(String path, String name) throws IOException;

    /**
     * Deletes a file from the persistence storage.
     *
     * @param path the path leading up to the file name.
     * @param name the name of the file.
     * @return true if the file was deleted
     * @throws IOException if file access is denied or fails
     */
    boolean deleteFile(String path, String name) throws IOException;

    /**
     * Delete a path with all related content.
     *
     * @param path the part of the path representing the location. Should be following the structure [Part 1]/[Part N]
     * (without leading and/or trailing /'es)
     * @return true if the path was deleted
     * @throws IOException If the path for some reason can't be deleted.
     */
    boolean deletePath(String path) throws IOException;

    /**
     * Walk the file tree hierarchy. All files located under the given path will
     * be visited. The visitor will be called for each entry, every file, and
     * before and after the directory is to be visited. For a more detailed
     * description please consult the visitor documentation.
     *
     * @param path The path to use as base, must be relative to the base path.
     * @param visitor The file visitor
     * @throws IOException on read error or null file
     * @throws IllegalArgumentException if the path cannot be resolved
     */
    void walkFiles(String path, FileVisitor visitor) throws IOException, IllegalArgumentException;

    // The older, wider API the desktop client calls: a data type picks the base folder of each
    // call. internal.PersistenceStorageImpl implements it.

    OutputStream createOutputStream(DataType dataType, String path, String name, BackgroundOperationCallback callback);

    OutputStream createOutputStream(PersistenceId persistenceId, BackgroundOperationCallback callback);

    String[] getListOfFiles(DataType dataType, String path) throws IllegalArgumentException;

    List<PersistenceInfo> getListOfFiles(PersistenceId id) throws IllegalArgumentException;

    List<PersistenceInfo> getListOfFiles(PersistenceId id, FilenameFilter filter) throws IllegalArgumentException;

    List<PersistenceInfo> getListOfFiles(PersistenceId id, FilenameFilter filter, List<String> errorList) throws IllegalArgumentException;

    List<PersistenceInfo> getListOfFilesRecursively(PersistenceId id, FilenameFilter filter);

    List<PersistenceInfo> getListOfFilesRecursively(PersistenceId id, FilenameFilter filter, List<String> errorList);

    String[] getListOfFolders(DataType dataType, String path) throws IllegalArgumentException;

    InputStream createInputStream(DataType variable, String path, String name) throws IOException, IllegalArgumentException;

    InputStream createInputStream(PersistenceId persistenceId) throws IOException, IllegalArgumentException;

    boolean deleteFile(DataType dataType, String path, String name) throws IOException;

    boolean fileExists(DataType dataType, String path, String name) throws IOException;

    boolean fileExists(PersistenceId persistenceId) throws IOException;

    RandomAccessFile createRandomAccessFile(DataType dataType, String path, String name) throws IOException;

    File getFile(PersistenceId id) throws IOException;

    File getOrCreateFile(PersistenceId id) throws IOException;

    boolean deleteFolder(DataType dataType, String path) throws IOException;

    void addEventListener(StorageEventListener listener);

    void removeEventListener(StorageEventListener listener);

    long getTotalDiskSpace();

    long getFreeDiskSpace();

    long getMinimumAllowedDiskSpace();

    void copyDefaultInputStream(DataType dataType, String path, String name, BackgroundOperationCallback callback) throws IOException;
}

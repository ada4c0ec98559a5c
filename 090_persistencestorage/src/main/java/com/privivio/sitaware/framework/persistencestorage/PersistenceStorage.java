package com.privivio.sitaware.framework.persistencestorage;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

}

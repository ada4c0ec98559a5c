package com.privivio.sitaware.tactical.comms.videoserver.internal.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

/**
 * Stubs for NIO operations.
 */
public class NioStubs {

    /**
     * Create a new path by resolving the given path argument against this path, which is the logic identical to the resolve method
     * on {@link Path#resolve(String)}.
     *
     * @param path path to resolve
     * @param other the path to resolve against the path
     * @return the resulting path
     */
    public Path resolvePath(final Path path, final String other) {
        return path.resolve(other);
    }

    /**
     * Recursively create the directory named by the given path, creating any nonexistent parent directories.
     *
     * @param dir directory to create
     * @throws IOException if creating the directory fails
     */
    public void createDirectories(final Path dir) throws IOException {
        // Does not fail if the directory already exists.
        Files.createDirectories(dir);
    }

    /**
     * Return a lazily populated Stream, the elements of which are the entries in the directory.
     *
     * @param directory the directory to list
     * @return the list of files in the directory
     * @throws IOException if an I/O error occurs
     */
    public Stream<Path> listFiles(final Path directory) throws IOException {
        // The stream holds an open directory handle, so callers must close it, for example with
        // try-with-resources.
        return Files.list(directory);
    }

    /**
     * Read all lines from a file.
     *
     * @param path the path to the file
     * @return a list of all lines in the file
     * @throws IOException if an I/O error occurs reading from the file or a malformed or unmappable byte sequence is read
     */
    public List<String> readLines(final Path path) throws IOException {
        // Files.readAllLines decodes the file as UTF-8.
        return Files.readAllLines(path);
    }

    /**
     * Delete a file, ignoring any I/O error.
     *
     * @see Files#delete(Path)
     * @param path the path to the file
     */
    public void delete(final Path path) {
        // Every IOException is discarded, including for a missing file, so callers cannot tell
        // whether anything was deleted.
        try {
            Files.delete(path);
        } catch (IOException e) {
        }
    }

    /**
     * Check if a file exists.
     *
     * @param path the path to the file
     * @return boolean true if the file exists
     */
    public boolean exists(final Path path) {
        // Also returns false when existence cannot be determined, so false does not prove the file
        // is absent.
        return Files.exists(path);
    }
}

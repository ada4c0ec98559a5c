/*
 * Wraps a path in a File whose queries report it as readable and executable but not writable,
 * without checking the disk. Operations that would change it either return false or throw
 * UnsupportedOperationException, and the absolute and canonical accessors return this same object
 * so the restrictions carry over.
 */
package com.privivio.sitaware.framework.persistencestorage.internal;

import java.io.File;
import java.io.IOException;

/**
 * Readonly {@link File} implementation, refusing all modifying operations.
 */
public class ReadOnlyFile extends File {

    /**
     * Creates a new read only {@link File} instance from the absolute path of the given file.
     */
    public ReadOnlyFile(File file) {
        // The path is fixed as absolute here, resolved against the working directory at
        // construction time.
        super(file.getAbsolutePath());
    }

    /**
     * Creates a new read only {@link File} instance from the given pathname string.
     */
    public ReadOnlyFile(String pathName) {
        super(pathName);
    }

    @Override
    public boolean canExecute() {
        // Fixed answer; the file system is not consulted, and the same holds for canWrite and
        // canRead.
        return true;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean delete() {
        // Reports failure through the boolean result without touching the disk, as createNewFile
        // does below.
        return false;
    }

    @Override
    public boolean createNewFile() throws IOException {
        return false;
    }

    @Override
    public void deleteOnExit() {
        // Throws because a void method has no result through which to report refusal.
        throw new UnsupportedOperationException("deleteOnExit not supported");
    }

    @Override
    public File getAbsoluteFile() {
        // Returning this instead of a fresh File keeps callers on a read-only instance.
        return this;
    }

    @Override
    public File getCanonicalFile() throws IOException {
        return this;
    }

    @Override
    public boolean setExecutable(boolean executable) {
        // All setters and renameTo throw rather than return false, so a write attempt is never
        // silently ignored.
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean setExecutable(boolean executable, boolean ownerOnly) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean setLastModified(long time) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean setReadable(boolean readable) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean setReadable(boolean readable, boolean ownerOnly) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean setReadOnly() {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean setWritable(boolean writable) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean setWritable(boolean writable, boolean ownerOnly) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean renameTo(File dest) {
        throw new UnsupportedOperationException("not supported");
    }
}

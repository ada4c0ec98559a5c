package com.privivio.sitaware.framework.persistencestorage.internal;

import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.internalapi.FileUtil;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Output stream wrapper with transactional properties. This is done by writing to a temporary file and renaming
 * it when writing is completed and the stream is closed.
 *
 * The stream takes an exclusive lock on a lock file, anyone trying to use the same file for writing at the same
 * time will block.
 *
 */
public class TransactionalOutputStream extends OutputStream {
    /**
     * Suffixes go on the full path: writing "data.xml" uses "data.xml.swap" and locks
     * "data.xml.lock".
     */
    private static final String TEMP_FILE_ID = ".swap";
    private static final String LOCK_FILE_ID = ".lock";
    /**
     * In milliseconds; the error message divides by 1000 to report 30 seconds.
     */
    private static final int LOCK_TIMEOUT = 30000;
    private static final Logger logger = LoggerFactory.getLogger(TransactionalOutputStream.class);
    private FileOutputStreamWrapper stream;
    private File file;
    private File tempFile;
    private volatile FileLock fileLock;
    private RandomAccessFile lockFile;
    private String fileName;
    private String lockFileName;
    private AtomicBoolean error;
    private BackgroundOperationCallback callback;

    /**
     * Create a transactional output stream
     * @param basePath the common base path for the file
     * @param path the application/directory path of the file
     * @param name the filename
     * @throws IOException
     */
    TransactionalOutputStream(String basePath, String path, String name) throws IOException {
        try {
            // Treat illegal argument as an IO exception.
            ArgumentValidation.assertNotNull("basePath", basePath);
            ArgumentValidation.assertNotNull("path", path);
            ArgumentValidation.assertNotNull("name", name);
        } catch (IllegalArgumentException e) {
            logger.warn("Wrapping an illegal argument exception in an IOException for safety. Message: " + e.getMessage());
            throw new IOException(e);
        }

        init(FileUtil.createPath(basePath, path, name));
    }

    /**
     * Spins on tryLock with no sleep until locked or past the deadline. tryLock gives null while
     * another process holds the lock. Within this JVM an overlapping lock throws instead, so it
     * fails at once rather than waiting. Either failure closes lockFile before throwing.
     */
    /**
     * Opens the stream for the older storage API: the callback, when given, learns of the file once
     * the stream is closed and the file is in place.
     */
    TransactionalOutputStream(String fileName, BackgroundOperationCallback callback) throws IOException {
        this.callback = callback;
        init(fileName);
    }

    private FileLock acquireLock() throws IOException {
        long timeout = System.currentTimeMillis() + LOCK_TIMEOUT;

        try {
            FileLock lock;
            do {
                lock = lockFile.getChannel().tryLock();
            } while (lock == null && System.currentTimeMillis() < timeout);

            if (lock == null) {
                lockFile.close();
                throw new IOException("Could not acquire lock on " + fileName + " withing " + LOCK_TIMEOUT / 1000 + " seconds");
            } else {
                return lock;
            }
        } catch (OverlappingFileLockException e) {
            // Should not happen in practice. But handling the case just in case.
            lockFile.close();
            throw new IOException(e);
        }
    }


    private void init(String fileName) throws IOException {
        this.fileName = fileName;
        file = new File(fileName);
        tempFile = new File(fileName + TEMP_FILE_ID);

        lockFileName = fileName + LOCK_FILE_ID;
        error = new AtomicBoolean(false);
        lockFile = new RandomAccessFile(new File(lockFileName),"rw");
        // The lock is taken before the swap file is opened, so only the lock holder truncates it.
        fileLock = acquireLock();

        try {
            initStream(new FileOutputStreamWrapper(new FileOutputStream(this.tempFile)));
        } catch (IOException e) {
            releaseLock();
            throw e;
        }
    }

    /**
     * Replacing the stream first flushes, syncs and closes the previous one.
     */
    void initStream(FileOutputStreamWrapper stream) throws IOException {
        closeStreamIfNotNull();
        this.stream = stream;
    }

    /**
     * The target is replaced only if the lock is held and no write or flush failed. The swap file
     * is always deleted and the lock released, even when the rename throws. After a successful
     * rename the delete finds no file.
     */
    @Override
    public void close() throws IOException {
        try {
            closeStreamIfNotNull();

            if (fileLock != null && !error.get()) {
                renameFile();
                if (callback != null) {
                    callback.success(file);
                }
            }
        } finally {
            // Delete temp file in case someone left them behind, or the filesystem failed us.
            tempFile.delete();
            releaseLock();
        }
    }

    private void closeStreamIfNotNull() throws IOException {
        if (stream != null) {
            try {
                stream.flush();
                // Forces the data to disk before the rename, so the target is not replaced by content
                // still in OS buffers.
                stream.sync();
            } finally {
                stream.close();
            }
        }
    }

    /**
     * Nulling fileLock in finally makes a second close skip the release. It also clears the error
     * flag.
     */
    private synchronized void releaseLock() throws IOException {
        if (fileLock != null) {
            try {
                // Clean up lock
                fileLock.release();
                lockFile.close();
                new File(lockFileName).delete();
            } finally {
                // Make sure we do not do this again.
                fileLock = null;

                // Reset in case we failed to do cleanup
                error.set(false);
            }
        }
    }

    private void renameFile() throws IOException {
        try {
            // SecurityException is unchecked; it is wrapped so callers only handle IOException.
            FileUtil.renameFile(file, tempFile);
        } catch (SecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            stream.write(b, off, len);
        } catch (IOException e) {
            // Marks the transaction failed, so close leaves the target file untouched.
            error.set(true);
            throw e;
        }
    }

    @Override
    public void write(int b) throws IOException {
        try {
            stream.write(b);
        } catch (IOException e) {
            error.set(true);
            throw e;
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        try {
            stream.write(b);
        } catch (IOException e) {
            error.set(true);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            stream.flush();
        } catch (IOException e) {
            error.set(true);
            throw e;
        }
    }

    /**
     * True only when neither the swap file nor the lock file exists.
     */
    boolean temporaryFilesCleaned() {
        boolean temp = tempFile.exists();
        boolean lock = new File(lockFileName).exists();
        return !temp && !lock;
    }
}

package com.privivio.sitaware.framework.persistencestorage.internal;

import com.privivio.sitaware.framework.persistencestorage.ProgressBackgroundOperationCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream over a file that reports read progress and errors to a background progress callback, and
 * reports success when the stream is closed.
 */
public class ProgressFileInputStream extends InputStream {
    private static final int END_OF_FILE_MARKER = -1;
    private FileInputStream stream;
    private final ProgressBackgroundOperationCallback callback;
    private final File file;
    private boolean readFailed;

    public ProgressFileInputStream(File file, ProgressBackgroundOperationCallback callback) {
        this.callback = callback;

        this.file = file;
        init();
    }

    /**
     * A missing file does not make the constructor throw. The FileNotFoundException goes to
     * callback.error and stream stays unset.
     */
    private void init() {
        try {
            this.stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            callback.error(e);
        }
    }

    /**
     * Reads a single byte and invokes the progress method on the callback.
     *
     * @return the byte read, or -1 at the end of the stream or on error
     */
    @Override
    public int read() throws IOException {
        try {
            int bytes;
            bytes = stream.read();
            // Progress is reported even when read returns -1, so the callback also sees the
            // end-of-stream result.
            progress(bytes);
            return bytes;

        } catch (Throwable e) {
            readFailed = true;
            callback.error(e);
        }
        // Any Throwable, including an Error, goes to the callback, and the caller sees -1 as if at
        // end of stream instead of an exception.
        return ProgressFileInputStream.END_OF_FILE_MARKER;
    }

    /**
     * Invokes callback.progress with the file size and the result of the latest read, so that it will be possible
     * to calculate a percentage.
     */
    private void progress(int bytes) {
        // The file length is read again on every call, so a file growing during reading changes
        // the reported total.
        long progress = file.length();
        callback.progress((int) progress, bytes);
    }

    /**
     * Check {@link java.io.InputStream} for specification.
     */
    @Override
    public boolean markSupported() {
        try {
            return stream.markSupported();
        } catch (Throwable e) {
            callback.error(e);
        }
        return false;
    }

    /**
     * Check {@link java.io.InputStream} for specification.
     */
    @Override
    public void reset() throws IOException {
        try {
            stream.reset();
        } catch (Throwable e) {
            callback.error(e);
        }
    }

    /**
     * Check {@link java.io.InputStream} for specification.
     */
    @Override
    public void mark(int readlimit) {
        try {
            stream.mark(readlimit);
        } catch (Throwable e) {
            callback.error(e);
        }
    }

    /**
     * Closes the stream and will only indicate a successful read upon this method being invoked.
     */
    @Override
    public void close() throws IOException {
        try {
            stream.close();
            // Success is reported only when close itself succeeds and no read failed; a failing
            // close reports an error instead.
            if (!readFailed) {
                callback.success(file);
            }
        } catch (Throwable e) {
            callback.error(e);
        }
    }

    /**
     * Check {@link java.io.InputStream} for specification.
     */
    @Override
    public int available() throws IOException {
        try {
            return stream.available();
        } catch (Throwable e) {
            callback.error(e);
        }
        return 0;
    }

    /**
     * Check {@link java.io.InputStream} for specification.
     */
    @Override
    public long skip(long n) throws IOException {
        try {
            return stream.skip(n);

        } catch (Throwable e) {
            callback.error(e);
        }
        return ProgressFileInputStream.END_OF_FILE_MARKER;
    }

    /**
     * Reads and reports progression of file. Check {@link java.io.InputStream}
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            int bytes = stream.read(b, off, len);
            progress(bytes);
            return bytes;

        } catch (Throwable e) {
            readFailed = true;
            callback.error(e);
        }
        return ProgressFileInputStream.END_OF_FILE_MARKER;

    }

    /**
     * Reads and reports progression of file. Check {@link java.io.InputStream}
     */
    @Override
    public int read(byte[] b) throws IOException {
        try {
            int read = stream.read(b);
            progress(read);
            return read;

        } catch (Throwable e) {
            readFailed = true;
            callback.error(e);
        }
        return ProgressFileInputStream.END_OF_FILE_MARKER;
    }
}

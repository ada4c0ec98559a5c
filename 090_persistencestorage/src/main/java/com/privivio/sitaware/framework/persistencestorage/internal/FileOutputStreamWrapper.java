package com.privivio.sitaware.framework.persistencestorage.internal;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps the {@link FileOutputStream} of a {@link TransactionalOutputStream}'s swap file, so that
 * the written data can be forced to disk with {@link #sync()} before the file is renamed.
 */
public class FileOutputStreamWrapper extends OutputStream {
    private final FileOutputStream stream;
    private boolean closed;

    public FileOutputStreamWrapper(FileOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public void write(int b) throws IOException {
        stream.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        stream.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        stream.flush();
    }

    /**
     * Forces the written data to the storage device. Does nothing once the stream is closed.
     */
    public void sync() throws IOException {
        if (!closed) {
            stream.getFD().sync();
        }
    }

    @Override
    public void close() throws IOException {
        closed = true;
        stream.close();
    }
}

package com.privivio.sitaware.framework.persistencestorage.internal;

import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;

import java.io.File;
import java.io.IOException;
import java.nio.channels.OverlappingFileLockException;

/**
 * Wrapper class for a callback that forwards all notifications and remembers the first error.
 */
public class BackgroundOperationCallbackWrapper implements BackgroundOperationCallback {
    /**
     * Only the first error is kept. Later errors are still forwarded but never replace it.
     */
    private Throwable error; // keeps track of the earliest thrown error
    private final BackgroundOperationCallback callback;

    /**
     * Instantiates a new background operation callback wrapper.
     *
     * @param callback the original callback implemented by the user
     */
    BackgroundOperationCallbackWrapper(BackgroundOperationCallback callback) {
        // The callback is dereferenced on every notification, so it must not be null.
        this.callback = callback;
    }

    @Override
    public void error(Throwable throwable) {
        // keep track of the first thrown exception, then ignore the rest
        if (error == null)
        {
            error = throwable;
        }

        // let the original callback know that an error happened
        callback.error(throwable);
    }

    @Override
    public void success(File file) {
        callback.success(file);
    }

    /**
     * Gets the first thrown exception, if any.
     *
     * @return the first exception thrown
     */
    public Throwable getError() {
        return error;
    }

    /**
     * Checks if an error occurred (is set).
     *
     * @return true, if a error is set, false otherwise
     */
    public boolean hasError() {
        return error != null;
    }

    /**
     * Determines if the error set is assignable from the parameter exception class.
     *
     * @param type the type with which the error is compared
     * @return true, if error thrown is an instance of this type as well.
     */
    public boolean hasExceptionOfType(Class type) {
        // isAssignableFrom also accepts subclasses. For example, a recorded FileNotFoundException
        // counts as an IOException.
        return error != null && type != null && type.isAssignableFrom(error.getClass());
    }

    /**
     * Rethrows a recorded IOException as is, and a recorded
     * {@link java.nio.channels.OverlappingFileLockException} wrapped in an IOException.
     * Any other error is not thrown.
     *
     * @throws IOException the recorded IOException, or one wrapping the
     * {@link java.nio.channels.OverlappingFileLockException}
     */
    public void wrapAnyInIOException() throws IOException {
        // IOException is checked first. Any other recorded error, or none at all, makes this
        // method return normally.
        if (hasExceptionOfType(IOException.class))
        {
            throw (IOException) error;
        }
        else if (hasExceptionOfType(OverlappingFileLockException.class))
        {
            // wrapping in an IOException
            throw new IOException(error);
        }
    }
}

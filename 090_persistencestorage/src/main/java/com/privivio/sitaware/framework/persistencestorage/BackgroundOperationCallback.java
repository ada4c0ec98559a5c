package com.privivio.sitaware.framework.persistencestorage;

import java.io.File;

/**
 * Callback to be notified after a background operation (e.g. write) has finished,
 * either successful or unsuccessful (error).
 */
public interface BackgroundOperationCallback
{
    /**
     * This method is notified when an operation has finished successfully.
     *
     * @param file The file resulting from a background operation.
     */
    void success(File file);

    /**
     * This method is notified when an operation has finished with an error.
     *
     * @param throwable The exception that caused the error.
     */
    void error(Throwable throwable);
}

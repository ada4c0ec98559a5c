package com.privivio.sitaware.framework.persistencestorage;

/**
 * This interface extends the {@link BackgroundOperationCallback} and allows for the implementing
 * classes to obtain progress information on the operation performed by adding the method
 * {@link #progress(int, int)} to the base callback methods.
 */
public interface ProgressBackgroundOperationCallback extends BackgroundOperationCallback
{
    /**
     * Method to be called when a progress information is to be passed on from a running operation.
     *
     * @param totalBytes The total number of bytes included in the operation.
     * @param bytesWritten How many bytes that has been written so far.
     */
    void progress(int totalBytes, int bytesWritten);
}

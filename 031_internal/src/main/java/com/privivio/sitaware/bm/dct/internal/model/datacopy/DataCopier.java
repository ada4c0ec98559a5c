package com.privivio.sitaware.bm.dct.internal.model.datacopy;

import com.privivio.sitaware.bm.dct.internal.model.drivescanner.Difference;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.bm.dct.internal.utils.ProgressHandler;
import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.dct.DataContentProvider.Source;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.framework.utility.concurrent.Cancellable;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Responsible for copying content differences from a given source.
 */
public class DataCopier implements Cancellable {

    private final ProgressHandler<Void> copyProgressHandler;
    private final ExecutorService executorService;
    /**
     * Volatile because it is written by copyDifferencesFromSource and read by cancel and
     * isCancelled, which may run on other threads.
     */
    private volatile Future<?> copyingFuture;
    private volatile Drive drive;

    /**
     * Constructs a default instance of a {@code DataCopier}
     */
    public DataCopier() {
        this(new ProgressHandler<>(), DataCopyExecutorService.instance());
    }

    /**
     * Constructs an instance of the {@code DataCopier} and attaches the supplied progressHandler and executorService.
     * This constructor has package scope because it shouldn't be called directly under normal operation. For a default
     * instance, call {@link #DataCopier()}.
     *
     * @param copyProgressHandler  the progress handler that will be attached to the data copier
     * @param executorService the executor service that will be attached to the data copier
     */
    DataCopier(ProgressHandler<Void> copyProgressHandler, ExecutorService executorService) {
        this.copyProgressHandler = copyProgressHandler;
        this.executorService = executorService;
    }

    /**
     * Sets the drive used for copying.
     *
     * @param drive The drive to use.
     */
    public void setDrive(Drive drive) {
        this.drive = drive;
    }

    /**
     * Copies all supplied differences from the specified source.
     *
     * @param differences The differences to copy.
     * @param source The source to copy from.
     */
    public void copyDifferencesFromSource(List<Difference<?>> differences, Source source) {
        // The future is kept so that cancel can interrupt the worker thread. A submit made while
        // this copy runs is rejected with an alert and never runs, so the running copy stays tracked.
        Future<?> currentFuture = copyingFuture;
        boolean copying = currentFuture != null && !currentFuture.isDone();
        Future<?> future = executorService.submit(() -> copyDifferences(differences, source));
        if (!copying) {
            copyingFuture = future;
        }
    }

    /**
     * Cancels the copying operation.
     * @return The outcome of the cancel operation. Returns [true] if this task could be cancelled, [false] if not.
     */
    public boolean cancel() {
        boolean isCancelled = false;

        if (copyingFuture != null) {
            // Passing true interrupts the worker thread. copyDifferences only checks the interrupt
            // flag between differences, so the provider copy already in progress runs on.
            isCancelled = copyingFuture.cancel(true);
            // This is reported even when the future could not be cancelled, for example because
            // the copy had already completed.
            copyProgressHandler.executionCancelled();
        }

        return isCancelled;
    }

    /**
     * Returns true if the copying has been cancelled before it was finished.
     *
     * @return true if the copying has been cancelled.
     */
    public boolean isCancelled() {
        return copyingFuture != null && copyingFuture.isCancelled();
    }

    private void copyDifferences(List<Difference<?>> differences, Source source) {
        copyProgressHandler.executionStarted();

        // With no drive set, or a drive that fails checkAccess, nothing is copied, but
        // executionFinished is still reported.
        if (isDriveAvailable()) {
            for (Difference<?> difference : differences) {
                // Checking both before and after each difference stops the loop as soon as an
                // interrupt is seen. Returning here skips executionFinished, because cancel has
                // already reported executionCancelled.
                if (isCopyingCancelled()) {
                    return;
                }

                copyContentDifferences(difference, source);

                if (isCopyingCancelled()) {
                    return;
                }
            }
        }

        copyProgressHandler.executionFinished(null);
    }

    private boolean isCopyingCancelled() {
        return Thread.currentThread().isInterrupted();
    }

    /**
     * Catching every exception means one failing provider is reported and the loop moves on to the
     * next difference.
     */
    private <T extends ContentDifference> void copyContentDifferences(Difference<T> difference, Source source) {
        try {
            copyProgressHandler.subTaskStarted(difference.getContentProvider().getName());

            copyIfNotEmpty(difference.getContentProvider(), difference.getContentDifferences(), source);
        } catch (Exception e) {
            copyProgressHandler.handleException(e);
        }
    }

    private <T extends ContentDifference> void copyIfNotEmpty(DataContentProvider<T> contentProvider,
              List<T> contentDifferences, Source source) throws IOException {
        // A provider with no differences is still announced as a subtask, but copyFromSource is
        // never called for it.
        if (!contentDifferences.isEmpty()) {
            contentProvider.copyFromSource(contentDifferences, source);
        }
    }

    /**
     * A missing drive returns false without reporting anything. Only an access failure goes to the
     * progress handler.
     */
    private boolean isDriveAvailable() {
        try {
            if (drive == null) {
                return false;
            }
            drive.checkAccess();
            return true;
        } catch (IOException e) {
            copyProgressHandler.handleException(e);
            return false;
        }
    }

    /**
     * Sets the listener that will receive notifications from the {@code DataCopier}
     * during changes of its state.
     *
     * @param progressListener the listener to be set.
     */
    public void setProgressListener(ProgressListener<Void> progressListener) {
        copyProgressHandler.setProgressListener(progressListener);
    }
}

package com.privivio.sitaware.bm.dct.internal.model.drivescanner;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyChangeListener;
import com.privivio.sitaware.bm.dct.internal.model.DataCopyMode;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.bm.dct.internal.utils.ProgressHandler;
import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.dct.DataContentProvider.Source;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Responsible for finding differences between local and remote data for all {@link DataContentProvider} objects.
 */
public class DriveScanner implements DataCopyChangeListener {

    private final ProgressHandler<List<Difference<?>>> progressHandler;
    private final ContentProviderRepo contentProviderRepo;
    private final ExecutorService executorService;
    /**
     * Both fields are volatile because listener callbacks write them and the scanning task reads
     * them on an executor thread.
     */
    private volatile Drive currentDrive;
    private volatile Source currentSource;

    /**
     * Constructs a default instance of a {@code DriveScanner} with a specified {@link ContentProviderRepo}.
     *
     * @param contentProviderRepo the content provider repository that the {@code DriveScanner} will scan the drive for.
     */
    public DriveScanner(ContentProviderRepo contentProviderRepo) {
        this(contentProviderRepo, new ProgressHandler<>(), ExecutorServiceFactory.getMainExecutorService());
    }

    /**
     * Constructs an instance of the {@code DriveScanner} with specified {@link ContentProviderRepo}, {@link
     * ProgressHandler} and {@link ExecutorService}. This constructor has package scope because it shouldn't be
     * called directly under normal operation. For a default instance, call {@link #DriveScanner(ContentProviderRepo)}.
     *
     * @param contentProviderRepo the content provider repository that the {@code DriveScanner} will scan the drive for.
     * @param progressHandler     the progress handler that the {@code DriveScanner} will use for providing feedback
     *                            to its listeners.
     * @param executorService     the executor service that the {@code DriveScanner} will use for queueing up scanning
     *                            tasks.
     */
    DriveScanner(ContentProviderRepo contentProviderRepo, ProgressHandler<List<Difference<?>>> progressHandler,
                 ExecutorService executorService) {
        this.contentProviderRepo = contentProviderRepo;
        this.progressHandler = progressHandler;
        this.executorService = executorService;
    }

    @Override
    public void copyModeRestored(DataCopyMode initialMode) {
            // Restoring the mode only records the source. No scan starts until the mode or the
            // storage changes.
            currentSource = initialMode.getSource();
    }

    @Override
    public void copyModeChanged(DataCopyMode newMode) {
            currentSource = newMode.getSource();
            startDriveScanning();
    }

    @Override
    public void dataStorageChanged(Drive dataStorage) {
            currentDrive = dataStorage;
            startDriveScanning();
    }

    /**
     * Starts the scanning process. After this method has been run
     * the supplied {@code ContentProviderRepo} will be scanned for differences
     * against the current drive. The differences will be pushed to the
     * progress listener when finished scanning. Exceptions are passed to the
     * progress handler.
     */
    public void startDriveScanning() {
        // Each change submits a new scan. Earlier scans are not cancelled, and each one reports
        // its own result.
        executorService.submit(this::performDriveScanning);
    }

    private void performDriveScanning() {
        List<Difference<?>> differences = new ArrayList<>();

        progressHandler.executionStarted();

        // Without an accessible drive, the scan still finishes, with an empty list.
        if (isDriveAvailable()) {
            for (DataContentProvider<?> contentProvider : contentProviderRepo.getContentProviders()) {

                // On interrupt the loop stops but still reports the differences collected so far.
                if (isScanningCancelled()) {
                    break;
                }

                storeContentDifferencesForProvider(differences, contentProvider);
            }
        }

        progressHandler.executionFinished(differences);
    }

    private boolean isScanningCancelled() {
        return Thread.currentThread().isInterrupted();
    }

    private <T extends ContentDifference> void storeContentDifferencesForProvider(List<Difference<?>> differences,
            DataContentProvider<T> contentProvider) {
        List<T> contentDifferences = retrieveContentDifferences(contentProvider);

        // Providers with no differences, or whose lookup failed, are left out of the result.
        if (!contentDifferences.isEmpty()) {
            // Sorting uses the source as read now. A mode change during the scan can give later
            // providers a different order.
            Collections.sort(contentDifferences, new ContentDifferenceComparator(currentSource));
            differences.add(new Difference<>(contentProvider, contentDifferences));
        }
    }

    private <T extends ContentDifference> List<T> retrieveContentDifferences(
            DataContentProvider<T> contentProvider) {

        try {
            progressHandler.subTaskStarted(contentProvider.getName());
            // The result is copied into a new list so it can be sorted in place whatever list type
            // the provider returns.
            return new ArrayList<>(contentProvider.findDifferences(currentDrive.getPath(), currentSource));
        } catch (Exception e) {
            // A failing provider is reported and treated as having no differences, so the scan
            // carries on.
            progressHandler.handleException(e);
            return Collections.emptyList();
        }
    }

    private boolean isDriveAvailable() {
        try {
            if (currentDrive == null) {
                return false;
            }
            currentDrive.checkAccess();
            return true;
        } catch (IOException e) {
            progressHandler.handleException(e);
            return false;
        }
    }

    /**
     * Sets the listener that will receive notifications from the {@code DriveScanner}
     * during changes of its state.
     * @param progressListener the listener to be set.
     */
    public void setProgressListener(ProgressListener<List<Difference<?>>> progressListener){
        progressHandler.setProgressListener(progressListener);
    }
}

/*
 * Finds the available drives on a background executor and wraps each drive in a DriveListItem.
 * Back on the JavaFX thread, it passes the list to the progress listener set through
 * setProgressListener, then marks the loading feedback as finished. The loading feedback object is
 * exposed so the dialog can show a scanning message while the search runs.
 */
package com.privivio.sitaware.bm.dct.internal.ui.dialog;

import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.DriveFinder;
import com.privivio.sitaware.bm.dct.internal.utils.ProgressHandler;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListAsyncLoadingFeedback;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;

/**
 * Handles loading of available drives, see {@link DriveFinder#findAvailableDrives}.
 * Includes mechanism for running drive loading in background thread.
 */
class DriveLoader {

    private static final ResourceManager RM = new ResourceManager(DriveLoader.class);

    private final ProgressHandler<List<DriveListItem>> progressHandler;

    /**
     * Package-visible so SelectDriveDialog can hand it to the dialog builder as the loading
     * feedback.
     */
    final ModalListAsyncLoadingFeedback loadingCallback;

    private final DriveFinder driveFinder;

    /**
     * Creates a new instance.
     *
     * @param driveFinder drive finder used to resolve available drives.
     */
    DriveLoader(DriveFinder driveFinder) {
        this.driveFinder = driveFinder;
        this.progressHandler = new ProgressHandler<>();
        this.loadingCallback = createSearchingCallback();
    }

    private ModalListAsyncLoadingFeedback createSearchingCallback() {
        return new ModalListAsyncLoadingFeedback(RM.getString("DCT.SelectDataStorage.Dialog.Scanning.Message"));
    }

    void startLoadingDrives() {
        // The drive search runs off the JavaFX thread. Its result goes back through
        // Platform.runLater because the listener updates UI state.
        ExecutorServiceFactory.getMainExecutorService().submit(() -> {
            List<DriveListItem> driveItems = retrieveDriveItems();
            Platform.runLater(() -> notifyDrivesFound(driveItems));
        });
    }

    private List<DriveListItem> retrieveDriveItems() {
        Collection<Drive> drive = driveFinder.findAvailableDrives();
        // Produces one item per drive, in the collection's iteration order. An empty collection
        // yields an empty list.
        return drive.stream()
                .map(DriveListItem::new)
                .collect(Collectors.toList());
    }

    private void notifyDrivesFound(List<DriveListItem> driveItems) {
        // The listener receives the drives before the loading feedback is told that content has
        // loaded.
        progressHandler.executionFinished(driveItems);
        loadingCallback.contentLoaded();
    }

    void setProgressListener(ProgressListener<List<DriveListItem>> listener) {
        progressHandler.setProgressListener(listener);
    }
}

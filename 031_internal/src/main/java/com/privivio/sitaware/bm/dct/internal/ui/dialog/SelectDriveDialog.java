/*
 * Shows a modal list of drives and stores the user's chosen drive in the data copy model. show
 * builds the dialog around an observable list that starts empty, displays it, and then starts
 * loading drives in the background. When loading finishes with exactly one drive, that drive is
 * stored in the model directly, a banner is shown and the dialog is hidden. Any other count fills
 * the list, so the user picks, or sees the empty message when none were found.
 */
package com.privivio.sitaware.bm.dct.internal.ui.dialog;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyModel;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.DriveFinder;
import com.privivio.sitaware.bm.dct.internal.utils.EmptyProgressListener;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Dialog for selecting the data storage drive among the available drives.
 * If only one drive is found, it is selected automatically.
 */
public class SelectDriveDialog {

    private static final ResourceManager RM = new ResourceManager(SelectDriveDialog.class);
    private final DriveLoader driveLoader;
    private final DataCopyModel model;
    /**
     * Written by show and read later by the loading callback, so it is set before any drives are
     * found.
     */
    private volatile ModalListDialog driveDialog;

    private final ObservableList<DriveListItem> driveItems;

    /**
     * Creates a new instance.
     *
     * @param driveFinder drive finder used to resolve connected drives
     * @param model model of data copy
     */
    public SelectDriveDialog(DriveFinder driveFinder, DataCopyModel model) {
        this.model = model;
        driveItems = FXCollections.observableArrayList();
        this.driveLoader = new DriveLoader(driveFinder);
        // The listener is registered here, before show can start any loading.
        this.driveLoader.setProgressListener(new DriveLoadingProgressListener());
    }

    /**
     * Shows ui dialog to user.
     */
    public void show() {
        // The dialog takes half the screen width with a 560-pixel floor. A 1920-pixel screen gives
        // 960, and a 1024-pixel screen gives 512, raised to 560.
        driveDialog = new ModalListDialogBuilder()
                .width(Math.max(DisplayUtils.getScreenWidthPixels() / 2, 560))
                .header(RM.getString("DCT.SelectDataStorage.Dialog.Title"))
                .emptyListText(RM.getString("DCT.SelectDataStorage.Dialog.NoValidDrives.Message"))
                .emptyListIcon(ModalListDialogBuilder.Icon.INFO)
                .styleSheet(FXUtils.getCssResource(this, "DriveListCell"))
                .cellFactory(new DriveListCellFactory())
                .asyncLoadingFeedback(driveLoader.loadingCallback)
                .listItems(driveItems)
                .modalEvent(this::setSelectedDrive)
                .resetApplicationMode(true)
                .build();

        // Show dialog and search for valid drives
        driveDialog.show();
        // Loading starts only after the dialog is up, so the scanning feedback is visible while
        // the search runs.
        driveLoader.startLoadingDrives();
    }

    private void setSelectedDrive(List<DriveListItem> selectedDriveItems) {
        // Only a selection of exactly one item updates the model. An empty or multiple selection
        // leaves it unchanged.
        if (selectedDriveItems.size() == 1) {
            DriveListItem driveItem = selectedDriveItems.get(0);
            model.setDataStorage(driveItem.getDrive());
        }
    }

    private class DriveLoadingProgressListener extends EmptyProgressListener<List<DriveListItem>> {
        @Override
        public void taskCompleted(List<DriveListItem> foundDrives) {
            // With exactly one drive, the list is never filled. With zero drives, setAll leaves
            // the list empty.
            if (foundDrives.size() == 1) {
                setSelectedDrive(foundDrives);
                UIAlerts.showAlert(RM.getString("DCT.SelectDataStorage.Dialog.SingleAvailableDrive.Banner.Message"));
                driveDialog.hide();
            } else {
                driveItems.setAll(foundDrives);
            }
        }
    }
}

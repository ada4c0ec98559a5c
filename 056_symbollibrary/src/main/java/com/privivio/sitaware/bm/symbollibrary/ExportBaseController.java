/*
 * Base for export controllers that write GPX files: confirmIfCanCreate checks a proposed file name
 * and then either runs the caller's export action at once or asks for confirmation when the file
 * already exists. Subclasses supply doExport and their own export action.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utility.io.FileTools;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.io.File;

/**
 * Base class for GPX export controllers.
 */
public abstract class ExportBaseController {

    private static final ResourceManager RM = SymbolLibraryResourceManager.getRM();

    protected static final String GPX_DIRECTORY = "GPX";
    /**
     * File names longer than 85 characters are rejected.
     */
    private static final int MAX_GPX_FILENAME_LENGTH = 85;

    /**
     * Left for subclasses to set; nothing here reads it.
     */
    protected String destinationDirectory;

    protected abstract void doExport();

    protected void confirmIfCanCreate(final String gpxFileName, final File gpxFile, Runnable exportGPX) {
        // Any failed check (length, general file-name validity, or a forbidden character) shows an
        // error alert and the export does not run.
        if (gpxFileName.length() > MAX_GPX_FILENAME_LENGTH || !FileTools.isFileNameValid(gpxFileName)
                || !ExportToGPXUtils.isFileNameCorrect(gpxFileName)) {
            UIAlerts.showAlert(RM.getString("ExportRoute.FileName.Invalid.Warning.Text"), UIAlerts.ALERT_TYPE.ERROR);
        } else {
            // An existing file triggers a confirmation dialog and the export runs only if it is
            // confirmed; a new file is exported at once.
            if (gpxFile.exists()) {
                createConfirmDialog(exportGPX, null);

            } else {
                exportGPX.run();
            }
        }
    }

    /**
     * Only confirming runs the first action; cancel and custom do nothing, and the second argument
     * is not used here.
     */
    protected void createConfirmDialog(Runnable importGPX, Runnable dontImport) {
        ButtonListener buttonListener = new ButtonListener() {

            @Override
            public void handleConfirm() {
                importGPX.run();
            }

            @Override
            public void handleCancel() {
            }

            @Override
            public void handleCustom() {
            }
        };
        // The dialog text comes from resource keys, and the label of the continue button is
        // upper-cased.
        ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                buttonListener,
                RM.getString("ExportRoute.Warning.Header"),
                RM.getString("ExportRoute.FileExists.Warning.Text"),
                RM.getString("Continue").toUpperCase(), null,
                ConfirmDialogFactory.ConfirmDialogType.message);
        confirmDialog.show();
    }
}

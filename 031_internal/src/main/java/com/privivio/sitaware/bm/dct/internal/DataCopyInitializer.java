package com.privivio.sitaware.bm.dct.internal;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyModel;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.DriveFinder;
import com.privivio.sitaware.bm.dct.internal.ui.DataCopySidePanelRenderer;
import com.privivio.sitaware.bm.dct.internal.ui.dialog.SelectDriveDialog;

/**
 * Initializer for the data copy tool.
 */
class DataCopyInitializer {

    private final DriveFinder driveFinder;
    private final DataCopyModel dataCopyModel;
    private final DataCopySidePanelRenderer dataCopyRenderer;

    /**
     * Data Copy Initializer constructor.
     *
     * @param dataCopyModel the data copy model the copy provider is working with.
     * @param driveFinder the {@linkplain DriveFinder} to use.
     * @param dataCopyRenderer the {@linkplain DataCopySidePanelRenderer} to use.
     */
    DataCopyInitializer(DataCopyModel dataCopyModel, DriveFinder driveFinder, DataCopySidePanelRenderer dataCopyRenderer) {
        this.driveFinder = driveFinder;
        this.dataCopyModel = dataCopyModel;
        this.dataCopyRenderer = dataCopyRenderer;
    }

    boolean isDataCopySidePanelShown() {
        return dataCopyRenderer.isSidePanelShown();
    }

    /**
     * Resets the model to its initial mode before the dialog opens, so every run starts in EXPORT
     * whatever was switched before. A new dialog is created on each call.
     */
    void showDriveSelectionDialog() {
        dataCopyModel.restoreInitialMode();
        new SelectDriveDialog(driveFinder, dataCopyModel).show();
    }
}

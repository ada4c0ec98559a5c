package com.privivio.sitaware.bm.dct.internal;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyModel;
import com.privivio.sitaware.bm.dct.internal.model.datacopy.DataCopier;
import com.privivio.sitaware.bm.dct.internal.model.drivescanner.ContentProviderRepo;
import com.privivio.sitaware.bm.dct.internal.model.drivescanner.DriveScanner;
import com.privivio.sitaware.bm.dct.internal.model.drivescanner.PostCopyDriveScanner;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.DriveFinder;
import com.privivio.sitaware.bm.dct.internal.ui.CancelCopyDialog;
import com.privivio.sitaware.bm.dct.internal.ui.DataCopySidePanelRenderer;
import com.privivio.sitaware.bm.dct.internal.utils.CompoundProgressListener;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

/**
 * Configuration of the data copy tool.
 */
class DataCopyConfigurator {

    private final DataCopyInitializer dataCopyInitializer;

    /**
     * Creates a data copy configurator. When the data copy configurator is
     * created, all the data copy components are created and linked together.
     *
     * @param sidePanel the side panel instance
     * @param configService the configuration service used by the drive finder
     * @param userInfo the user information instance
     * @param contentProviderRepo the repository acting as gateway between
     * outside classes and the content providers.
     */
    DataCopyConfigurator(SidePanel sidePanel, ConfigurationService configService, UserInformation userInfo,
            ContentProviderRepo contentProviderRepo) {
        // One DataCopier backs both the model and the cancel dialog, so the dialog acts on the
        // copier that performCopy drives.
        final DataCopier dataCopier = new DataCopier();
        final DataCopyModel dataCopyModel = new DataCopyModel(dataCopier);
        final DriveScanner driveScanner = new DriveScanner(contentProviderRepo);
        final DriveFinder driveFinder = new DriveFinder(configService);

        final CancelCopyDialog  cancelCopyDialog = new CancelCopyDialog(dataCopier);
        // Listeners are notified in the order they are added: cancel dialog, then side panel
        // renderer, then drive scanner.
        dataCopyModel.addChangeListener(cancelCopyDialog);
        // Copy progress goes to both the cancel dialog and a PostCopyDriveScanner that wraps the
        // same DriveScanner the renderer uses.
        dataCopier.setProgressListener(createDataCopyListener(cancelCopyDialog, driveScanner));

        final DataCopySidePanelRenderer dataCopySidePanelRenderer = new DataCopySidePanelRenderer(sidePanel, dataCopyModel,
                driveScanner, driveFinder, userInfo);
        // The renderer and the initializer receive the same model and drive finder, so the dialog
        // and the side panel share one state.
        dataCopyInitializer = new DataCopyInitializer(dataCopyModel, driveFinder, dataCopySidePanelRenderer);

        dataCopyModel.addChangeListener(dataCopySidePanelRenderer);
        dataCopyModel.addChangeListener(driveScanner);
    }
    
    DataCopyInitializer getDataCopyInitializer() {
        return dataCopyInitializer;
    }

    /**
     * Combines both listeners, because the copier accepts only one progress listener.
     */
    private ProgressListener<Void> createDataCopyListener(CancelCopyDialog cancelCopyDialog, DriveScanner driveScanner) {
        PostCopyDriveScanner postCopyDriveScanner = new PostCopyDriveScanner(driveScanner);
        return new CompoundProgressListener<>(cancelCopyDialog, postCopyDriveScanner);
    }

}

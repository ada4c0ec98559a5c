/*
 * Turns client requests into queued operations. Every add method asks OperationFactory to build a
 * prepared or bulk operation, hands it to TacDropOperationController and returns the UUID that
 * controller gives back. Before the factory is called, exports also resolve their destination from
 * the drive IO handler's chosen root and the system call sign. No per-operation state is kept
 * here; the controllers, factory and settings are injected once.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.controller;

import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.bulk.BulkOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.Drive;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.GroupData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ImportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.PreviewDataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionPackage;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.PreparedOperation;

import java.io.File;
import java.util.Collection;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gatekeeper for operation management of the TacDrop client.
 * Delegates all new operation creation to the OperationFactory before adding
 * them to the OperationController.
 */
@Singleton
public class TacDropClientController {

    private final TacDropOperationController operationController;
    private final OperationFactory operationFactory;
    private final SystemSettings systemSettings;
    private final DriveIOHandler driveIOHandler;

    @Inject
    public TacDropClientController(TacDropOperationController operationController, OperationFactory operationFactory,
                                   SystemSettings systemSettings, DriveIOHandler driveIOHandler) {

        this.operationController = operationController;
        this.operationFactory = operationFactory;
        this.systemSettings = systemSettings;
        this.driveIOHandler = driveIOHandler;
    }

    public UUID addLocalDataOperation() {
        final PreparedOperation<GroupData<DataItem>[]> operation =
                operationFactory.createLocalDataOperation();

        // Single-chain operations go through addOperation, while exports and imports go through
        // addBulkOperation.
        return operationController.addOperation(operation);
    }

    public UUID addDrivesOperation() {
        final PreparedOperation<GroupData<Drive>[]> operation =
                operationFactory.createListDrivesOperation();

        return operationController.addOperation(operation);
    }

    public UUID addMissionDataOperation(Drive drive) {
        final PreparedOperation<GroupData<PreviewDataItem>[]> operation =
                operationFactory.createFindMissionDataOperation(drive);

        return operationController.addOperation(operation);
    }

    public UUID addExportOperation(DataItem[] items, File rootDir) {
        // The destination is built in three levels: the directory selectRootDir returns for
        // rootDir, then export, then the cleaned call sign. For example, call sign AB?1 gives
        // root/export/AB_Q1.
        final File sitawareHome = driveIOHandler.selectRootDir(rootDir);
        final File exportDir = new File(sitawareHome, "export");
        final File destinationDir = new File(exportDir, getSafeCallSign());

        final BulkOperation<Optional<Collection<MissionData>>, MissionPackage> operation =
                operationFactory.createBulkExportOperation(items, destinationDir);

        // The factory receives the fully resolved destinationDir, so every export step and the
        // mission package writer target that single folder.
        return operationController.addBulkOperation(operation);
    }

    public UUID addImportOperation(PreviewDataItem[] items) {
        final BulkOperation<ImportResult,String> operation =
                operationFactory.createBulkImportOperation(items);

        return operationController.addBulkOperation(operation);
    }

    /**
     * Replaces every question mark with _Q before the call sign is used as a folder name, for
     * example ALPHA?? becomes ALPHA_Q_Q; all other characters pass through unchanged.
     */
    private String getSafeCallSign() {
        return systemSettings.getCallsign().replace("?", "_Q");
    }

    /**
     * Forwards to the factory, which asks the drive IO handler for its OS-specific handling.
     */
    public void prepareOsSpecificOperations() {
        operationFactory.prepareOsSpecificOperations();
    }
}

/*
 * Builds the operation chains that the client controller queues. Each public method wires core and
 * file-sharing operations to the shared configuration, plugin registry, drive finder and drive IO
 * handler, and binds them to their input with Prepared.create. Single chains list local data, list
 * drives, or find mission packages on a drive, read them and preview their items. Bulk operations
 * are created around a mission-package writer for exports or a print operation for imports, and
 * are filled with one prepared chain per item. Exports also set a first step that prepares the
 * destination directory.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.bulk.BulkOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.data.ExportOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.data.ImportOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.data.ListDataOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.data.PreviewOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.data.PrintOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.Prepared;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin.PluginRegistry;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.Drive;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.DriveFinder;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation.FileCopyOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation.FindMissionPackagesOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation.ListDrivesOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation.PreFileCopyCheckOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation.PrepareDirectoryOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation.ReadMissionPackagesOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation.WriteMissionPackageOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.GroupData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ImportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.PreviewDataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionPackage;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.PreparedOperation;

import java.io.File;
import java.util.Collection;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Creates operations to be performed by the Operation controller.
 */
public class OperationFactory {

    private final ConfigurationService configurationService;
    private final PluginRegistry pluginRegistry;
    private final DriveFinder driveFinder;
    /**
     * Handed to the directory, mission package, preview, copy-check and file-copy operations built
     * here, and used for the OS-specific preparation.
     */
    private final DriveIOHandler driveIOHandler;

    @Inject
    public OperationFactory(ConfigurationService configurationService, PluginRegistry pluginRegistry,
                            DriveFinder driveFinder, DriveIOHandler driveIOHandler) {

        this.configurationService = configurationService;
        this.pluginRegistry = pluginRegistry;
        this.driveFinder = driveFinder;
        this.driveIOHandler = driveIOHandler;
    }

    public PreparedOperation<GroupData<DataItem>[]> createLocalDataOperation() {
        final ListDataOperation op = new ListDataOperation();

        // Binds the listing to whatever collection getPlugins returns at the moment this method is
        // called.
        return Prepared.create(pluginRegistry.getPlugins(), op);
    }

    public PreparedOperation<GroupData<Drive>[]> createListDrivesOperation() {
        final ListDrivesOperation op = new ListDrivesOperation(driveFinder);

        return Prepared.create("", op);
    }

    public PreparedOperation<GroupData<PreviewDataItem>[]> createFindMissionDataOperation(Drive drive) {

        // add chains steps onto the finder, so the combined operation takes a Drive and ends with
        // preview groups: find packages on the drive, read them, then preview their items using
        // the plugin registry.
        final Operation<Drive, GroupData<PreviewDataItem>[]> op = new FindMissionPackagesOperation(configurationService,
                driveIOHandler)
                .add(new ReadMissionPackagesOperation())
                .add(new PreviewOperation(pluginRegistry, driveIOHandler));

        return Prepared.create(drive, op);
    }

    public BulkOperation<Optional<Collection<MissionData>>, MissionPackage> createBulkExportOperation(
            DataItem[] items, File destination) {

        final PrepareDirectoryOperation prepareDestinationOperation =
                new PrepareDirectoryOperation(destination, driveIOHandler);

        // The writer and every per-item export chain get the same destination, which the
        // controller has already resolved.
        final WriteMissionPackageOperation missionPkgOperation =
                new WriteMissionPackageOperation(destination, driveIOHandler);

        final BulkOperation<Optional<Collection<MissionData>>, MissionPackage> bulkOperation =
                BulkOperation.create(missionPkgOperation);

        // The directory preparation is registered through first, separately from the per-item
        // chains added below.
        bulkOperation.first(prepareDestinationOperation);

        // One export chain per item, in array order; an empty array leaves only the preparation
        // step and the mission package writer in the bulk operation.
        for (DataItem item : items) {
            bulkOperation.add(createExportOperation(item, destination));
        }

        return bulkOperation;
    }

    public BulkOperation<ImportResult, String> createBulkImportOperation(PreviewDataItem[] items) {

        final PrintOperation printOperation =
                new PrintOperation();

        final BulkOperation<ImportResult, String> bulkOperation
                = BulkOperation.create(printOperation);

        // Each preview item gets its own ImportOperation bound to it, added in array order; an
        // empty array adds none.
        for (PreviewDataItem item : items) {
            bulkOperation.add(createImportOperation(item));
        }

        return bulkOperation;
    }

    /**
     * Only forwards to the drive IO handler; no operation is built or returned.
     */
    public void prepareOsSpecificOperations() {
        driveIOHandler.handleOsSpecificOperations();
    }

    private PreparedOperation<Optional<Collection<MissionData>>> createExportOperation(DataItem item, File destination) {

        // For one item, the chain is ExportOperation, then a pre-copy check against the
        // destination, then the file copy, all linked with add and bound to the item.
        return Prepared.create(item,
            new ExportOperation(pluginRegistry)
                .add(new PreFileCopyCheckOperation(pluginRegistry, destination, driveIOHandler))
                .add(new FileCopyOperation(destination, driveIOHandler))
        );
    }

    private PreparedOperation<ImportResult> createImportOperation(PreviewDataItem previewDataItem) {

        // Imports are a single step per item with no file-sharing operations attached.
        return Prepared.create(previewDataItem, new ImportOperation(pluginRegistry));
    }
}

/*
 * Client-facing TacDrop API. It turns caller DTOs into model objects (Drive, DataItem,
 * PreviewDataItem, File) and passes them to TacDropClientController, which queues an operation and
 * returns its UUID. Cancellation goes directly to TacDropOperationController instead. No state is
 * kept beyond the two controllers, and @Singleton asks the injector for one instance per
 * component.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client;

import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.TacDropClientService;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto.DataItemDto;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto.DriveDto;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto.ExportOperationDto;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto.ImportOperationDto;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto.PreviewDataItemDto;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.controller.TacDropClientController;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.controller.TacDropOperationController;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.Drive;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.PreviewDataItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of the main client facing API.
 */
@Singleton
public class TacDropClientServiceImpl implements TacDropClientService {

    private final TacDropClientController clientController;
    private final TacDropOperationController operationController;

    @Inject
    public TacDropClientServiceImpl(TacDropClientController clientController,
                                    TacDropOperationController operationController) {

        this.clientController = clientController;
        this.operationController = operationController;
    }

    @Override
    public UUID addLocalDataOperation() {
        return clientController.addLocalDataOperation();
    }

    @Override
    public UUID addDrivesOperation() {
        return clientController.addDrivesOperation();
    }

    @Override
    public UUID addMissionDataOperation(DriveDto dto) {
        // The drive is rebuilt from the DTO's path, name and space figures; the path string is
        // wrapped as a File without any check that it exists.
        File source = new File(dto.getPath());
        Drive drive = new Drive(dto.getName(), source, dto.getFreeSpace(),
                dto.getTotalSpace());
        return clientController.addMissionDataOperation(drive);
    }

    @Override
    public UUID addExportOperation(ExportOperationDto dto) {
        Collection<DataItemDto> dtoItems = dto.getDataItems();
        // Items are converted in the DTO collection's iteration order; an empty collection gives
        // an empty array, which is still handed on to the controller.
        Collection<DataItem> items = new ArrayList<>(dtoItems.size());

        for (DataItemDto dtoItem : dtoItems) {
            DataItem dataItem = toDataItem(dtoItem);
            items.add(dataItem);
        }

        // This is only the root the caller picked; the controller derives the final export
        // directory beneath it.
        File destinationRoot = new File(dto.getDestinationPath());

        // toArray with a zero-length array returns a new DataItem array sized to the list.
        return clientController
            .addExportOperation(items.toArray(new DataItem[0]), destinationRoot);
    }

    @Override
    public UUID addImportOperation(ImportOperationDto dto) {
        Collection<PreviewDataItemDto> dtoItems = dto.getPreviewDataItems();
        Collection<PreviewDataItem> items = new ArrayList<>(dtoItems.size());
        for (PreviewDataItemDto dtoItem : dtoItems) {
            // PreviewDataItemDto is accepted by toDataItem, so the id, plugin id, name, size and
            // type come from the shared accessors, and only the location is added separately.
            DataItem dataItem = toDataItem(dtoItem);
            PreviewDataItem previewDataItem = new PreviewDataItem(dataItem, dtoItem.getLocation());
            items.add(previewDataItem);
        }

        return clientController.addImportOperation(items.toArray(new PreviewDataItem[0]));
    }

    @Override
    public void cancelOperation(UUID id) {
        operationController.cancelOperation(id);
    }

    /**
     * Passes through the controller and factory to the drive IO handler's OS-specific handling;
     * nothing is returned from it here.
     */
    @Override
    public void selectCustomLocation() {
        clientController.prepareOsSpecificOperations();
    }

    /**
     * Copies the five DTO fields one to one into a new DataItem, with no validation or null checks
     * at this level.
     */
    private DataItem toDataItem(DataItemDto itemDto) {
        return new DataItem(
            itemDto.getId(),
            itemDto.getPluginId(),
            itemDto.getName(),
            itemDto.getSizeInBytes(),
            itemDto.getType()
        );
    }
}

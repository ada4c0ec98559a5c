package com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main;

import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto.DriveDto;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto.ExportOperationDto;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto.ImportOperationDto;

import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

/**
 * TAC Drop client service. Exposes actions that can be performed by the client.
 */
@Path("/tac-drop")
public interface TacDropClientService {

    /**
     * Starts the local data operation.
     */
    @POST
    @Path("/operation-local")
    UUID addLocalDataOperation();

    /**
     * Starts the drives operation.
     */
    @POST
    @Path("/operation-drives")
    UUID addDrivesOperation();

    /**
     * Starts a mission data operation on the specified drive.
     *
     * @param drive the drive
     */
    @POST
    @Path("/operation-packages")
    @Consumes("application/json")
    UUID addMissionDataOperation(DriveDto drive);

    /**
     * Starts an export operation.
     *
     * @param exportOperation export operation
     */
    @POST
    @Path("/operation-export")
    @Consumes("application/json")
    UUID addExportOperation(ExportOperationDto exportOperation);

    /**
     * Starts an import operation.
     *
     * @param importOperation import operation
     */
    @POST
    @Path("/operation-import")
    @Consumes("application/json")
    UUID addImportOperation(ImportOperationDto importOperation);

    /**
     * Cancels the operation with the given operation id.
     *
     * @param operationId ID of the operation to cancel.
     */
    @DELETE
    @Path("/operation")
    void cancelOperation(UUID operationId);

    /**
     * Takes no body and returns nothing. Unlike the add methods, it yields no operation id, so the
     * result cannot be passed to cancelOperation.
     */
    @POST
    @Path("/select-custom-location")
    void selectCustomLocation();
}

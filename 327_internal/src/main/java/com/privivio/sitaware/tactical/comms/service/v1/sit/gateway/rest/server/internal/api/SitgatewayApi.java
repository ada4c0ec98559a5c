package com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.api;

import com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.model.SymbolExportDto;
import com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.model.SymbolImportDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionIdDto;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * All paths below are relative to this base, for example POST /sitgateway/v1/symbols/export.
 */
@Path("/sitgateway/v1")

public interface SitgatewayApi {


    /**
     * POST /symbols/export : Returns changes since a reference point for the given mission.
     *
     * @param missionIdRest the mission (required)
     * @param body  (required)
     * @return the symbol changes
     */
    @POST
    @Path("/symbols/export")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    SymbolExportDto exportSymbols(@NotNull @QueryParam(value = "missionId") MissionIdDto missionIdRest, @Valid @NotNull ChangeRequestDto body);



    /**
     * GET /settings
     */
    @GET
    @Path("/settings")
    void getSettings();


    /**
     * POST /symbols/import : Imports a list of symbol changes to the specified mission.
     *
     * @param missionIdRest the mission (required)
     * @param body  (required)
     * @return the applied symbol changes
     */
    @POST
    @Path("/symbols/import")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    SymbolImportDto importSymbols(@NotNull @QueryParam(value = "missionId") MissionIdDto missionIdRest, @Valid @NotNull SymbolImportDto body);

    
}

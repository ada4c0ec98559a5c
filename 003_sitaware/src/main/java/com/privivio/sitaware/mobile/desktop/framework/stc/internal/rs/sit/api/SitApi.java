/*
 * Declares the JAX-RS client interface for the SIT endpoints under /sit/v2, which SitServiceProxy
 * turns into a client through ServiceProxyCreator. Single-symbol reads are GET requests keyed by a
 * UUID path parameter. Listing changes, saving and deleting are POST requests that take missionId
 * as a query parameter and a JSON body. getSymbols serves both the full listing and the
 * token-based change listing.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sit.api;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDeletionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolMissionIdDto;

import java.util.List;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/sit/v2")
public interface SitApi {

    @GET
    @Path("/symbols/{id}")
    @Produces("application/json")
    SymbolDto getSymbol(@PathParam("id") UUID id);

    /**
     * Returns the symbol together with the mission that holds it, in one DTO.
     */
    @GET
    @Path("/symbols/{id}/mission")
    @Produces("application/json")
    SymbolMissionIdDto getSymbolMissionId(@PathParam("id") UUID id);

    /**
     * Reads through POST so that the ChangeRequestDto, with its limit and optional token, travels
     * as the JSON body; the availability probe calls this too.
     */
    @POST
    @Path("/symbols/changes")
    @Consumes("application/json")
    @Produces("application/json")
    MissionChangeSetDto getSymbols(@NotNull @QueryParam("missionId") MissionIdDto missionId, @NotNull @Valid ChangeRequestDto changeRequestDto);

    @POST
    @Path("/symbols")
    @Consumes("application/json")
    @Produces("application/json")
    List<SymbolDto> setSymbols(@NotNull @QueryParam("missionId") MissionIdDto missionId, @NotNull @Valid List<SymbolDto> symbolDtos);

    /**
     * Uses its own POST path rather than an HTTP DELETE, and returns the deletions as the server
     * recorded them.
     */
    @POST
    @Path("/symbols/delete")
    @Consumes("application/json")
    @Produces("application/json")
    List<SymbolDeletionDto> deleteSymbols(@NotNull @QueryParam("missionId") MissionIdDto missionId, @NotNull @Valid List<SymbolDeletionDto> symbolDeletionDtos);

    @GET
    @Path("/settings")
    void getSettings();
}

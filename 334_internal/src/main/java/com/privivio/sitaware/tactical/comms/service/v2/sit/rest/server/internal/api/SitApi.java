package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.server.internal.api;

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
import javax.ws.rs.core.MediaType;

/**
 * REST API for the SIT service. The server provides access to and handles requests for Symbol data specific for missions.
 */
@Path("/sit/v2")
public interface SitApi {

    /**
     * Deletes specified symbols on a mission.
     *
     * @param missionIdRest The missionId to delete symbols on.
     * @param body A list of SymbolDeletions to apply on the mission.
     * @return The actual SymbolDeletions that are applied.
     */
    @POST
    @Path("/symbols/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<SymbolDeletionDto> deleteSymbols(
        @QueryParam("missionId")
        @NotNull MissionIdDto missionIdRest,
        @Valid
        @NotNull List<SymbolDeletionDto> body);

    /**
     * Gets a symbol based on the specified id.
     *
     * @param id The id of the symbol to get.
     * @return The Symbol that matches the id; a symbol-not-found error is raised if there is none.
     */
    @GET
    @Path("/symbols/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    SymbolDto getSymbol(@PathParam("id")
        UUID id);

    /**
     * Gets the missionId that a symbol is active on.
     *
     * @param id The symbol id to get the missionId for.
     * @return The mission that the symbol is active on; a symbol-not-found error is raised if there is none.
     */
    @GET
    @Path("/symbols/{id}/mission")
    @Produces(MediaType.APPLICATION_JSON)
    SymbolMissionIdDto getSymbolMissionId(@PathParam("id")
        UUID id);

    /**
     * Gets changes for a missionId since the specified token.
     *
     * @param missionIdRest The missionId to get changes from.
     * @param body The token holding the state of the client needed to send relevant changes, and a null token pinpoints
     * the start of the repository, plus an optional limit on the number of changes.
     * @return The missions symbol changes from the repository state specified in 'token'.
     */
    @POST
    @Path("/symbols/changes")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    MissionChangeSetDto getSymbols(
        @QueryParam("missionId")
        @NotNull MissionIdDto missionIdRest,
        @Valid
        @NotNull ChangeRequestDto body);

    /**
     * Gets the service settings.
     */
    @GET
    @Path("/settings")
    void getSettings();

    /**
     * Changes symbols on a mission.
     *
     * @param missionIdRest The missionId to change symbols on.
     * @param body A list of Symbols to apply on the mission.
     * @return A list with the successfully changed symbols.
     */
    @POST
    @Path("/symbols")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<SymbolDto> setSymbols(
        @QueryParam("missionId")
        @NotNull MissionIdDto missionIdRest,
        @Valid
        @NotNull List<SymbolDto> body);
}

/*
 * Declares the JAX-RS contract of the v2 service under /fft/v2. It covers reading tracks and
 * positions, change feeds for both, edits to the local track, registration of external tracks and
 * positions, grouping external ids into aggregated tracks, and service settings. The container
 * routes each request by HTTP method and path and binds JSON bodies to the model DTOs. It enforces
 * @Valid and @NotNull before the implementing method runs. The change feeds return change-set DTOs
 * that carry a token and a hasMoreData flag.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.api;

import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.CapturedDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.DataExtensionDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ExternalIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ExternalTrackDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ExternalTrackPositionDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.FftServiceSettingsDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.HideDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.InContactDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.PositionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.PositionDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.SymbolCodeDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.TrackChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.TrackDto;

import java.util.List;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/fft/v2")
public interface FftApi {

    @POST
    @Path("/tracks/local/externalids")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void addExternalId(@Valid @NotNull ExternalIdDto _externalId);

    /**
     * This PUT and the POST below share the /aggregations/{segment} template and differ only by
     * HTTP method: here the segment must parse as an existing track's UUID, there it is a name for
     * a new track.
     */
    @PUT
    @Path("/aggregations/{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    TrackDto aggregateOnExistingTrack(@PathParam("id") UUID id, @Valid @NotNull List<ExternalIdDto> _externalIds);

    /**
     * A POST to /aggregations/removeexternalid reaches removeAggregation instead, because a
     * literal segment outranks a template, so that name cannot be used here.
     */
    @POST
    @Path("/aggregations/{aggregatedTrackName}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    TrackDto aggregateOnNewTrack(@PathParam("aggregatedTrackName") String name, @Valid @NotNull List<ExternalIdDto> _externalIds);

    /**
     * The external id is a two-field DTO (system type and id value) carried in the JSON body, so
     * deletion is a POST to a /delete sub-path rather than DELETE with a path key.
     */
    @POST
    @Path("/tracks/external/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void deleteExternalTrack(@Valid @NotNull ExternalIdDto _externalId);

    @DELETE
    @Path("/aggregations/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    List<TrackDto> dissolveAggregatedTrack(@PathParam("id") UUID id);

    /**
     * missionId binds to the MissionIdDto enum by constant name and is required; limit is an
     * Integer that stays null when the query omits it.
     */
    @GET
    @Path("/positions")
    @Produces(MediaType.APPLICATION_JSON)
    PositionChangeSetDto getAllPositions(@QueryParam("missionId") @NotNull MissionIdDto missionId, @QueryParam("limit") Integer limit);

    @GET
    @Path("/tracks")
    @Produces(MediaType.APPLICATION_JSON)
    TrackChangeSetDto getAllTracks(@QueryParam("limit") Integer limit);

    @GET
    @Path("/tracks/local")
    @Produces(MediaType.APPLICATION_JSON)
    TrackDto getLocalTrack();

    @GET
    @Path("/positions/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    PositionDto getPosition(@PathParam("id") UUID id, @QueryParam("missionId") List<MissionIdDto> missionId);

    @POST
    @Path("/positions/changes")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    PositionChangeSetDto getPositionChanges(@QueryParam("missionId") @NotNull MissionIdDto missionId, @Valid ChangeRequestDto changeRequest);

    @GET
    @Path("/settings")
    @Produces(MediaType.APPLICATION_JSON)
    FftServiceSettingsDto getSettings();

    /**
     * GET /tracks/local is matched by getLocalTrack, not here, since the literal segment wins over
     * {id}.
     */
    @GET
    @Path("/tracks/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    TrackDto getTrack(@PathParam("id") UUID id);

    @POST
    @Path("/tracks/changes")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    TrackChangeSetDto getTrackChanges(@Valid ChangeRequestDto changeRequest);

    @POST
    @Path("/aggregations/removeexternalid")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    TrackDto removeAggregation(@Valid @NotNull ExternalIdDto _externalId);

    @DELETE
    @Path("/tracks/local/customattributes/{key}")
    @Produces(MediaType.APPLICATION_JSON)
    void removeCustomAttribute(@PathParam("key") String key);

    /**
     * The key is an Integer path parameter, so a non-numeric segment fails conversion before the
     * method runs.
     */
    @DELETE
    @Path("/tracks/local/dataextensions/{key}")
    void removeDataExtension(@PathParam("key") Integer key);

    @POST
    @Path("/tracks/local/externalids/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void removeExternalId(@Valid @NotNull ExternalIdDto externalId);

    @PUT
    @Path("/tracks/{id}/captured")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void setCaptured(@PathParam("id") UUID id, @Valid @NotNull CapturedDto _captured);

    @PUT
    @Path("/tracks/local/customattributes/{key}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void setCustomAttribute(@PathParam("key") String key, @Valid @NotNull String value);

    @POST
    @Path("/tracks/local/dataextensions")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void setDataExtension(@Valid @NotNull DataExtensionDto _dataExtension);

    @POST
    @Path("/tracks/external")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    TrackDto setExternalTrack(@Valid @NotNull ExternalTrackDto _externalTrack);

    @POST
    @Path("/positions/external")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void setExternalTrackPosition(@Valid @NotNull ExternalTrackPositionDto position);

    @PUT
    @Path("/tracks/local/hide")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void setHideTrack(@Valid @NotNull HideDto hide);

    @PUT
    @Path("/tracks/{id}/incontact")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void setInContact(@PathParam("id") UUID id, @Valid @NotNull InContactDto _inContact);

    @POST
    @Path("/positions")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void setPositions(@Valid @NotNull List<PositionDto> positions);

    @PUT
    @Path("/tracks/local/symbolcode")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void setSymbolCode(@Valid @NotNull SymbolCodeDto symbolCode);
}

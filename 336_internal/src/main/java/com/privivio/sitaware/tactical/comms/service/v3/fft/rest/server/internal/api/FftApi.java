/*
 * Declares the JAX-RS contract for an internal track and position service under the /fft/v3 root;
 * an implementing resource supplies the behaviour, and the runtime maps each annotated method to
 * an HTTP verb and path. Reads return DTOs serialised as JSON. Most writes take a JSON body that
 * Bean Validation checks first: @NotNull rejects a missing body, and @Valid cascades into the
 * DTO's own constraints. Paths under /tracks/local act on the local track without an id, while the
 * other track paths name a track by UUID, by external id or by volatile integer id.
 */
package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal.api;

import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.CapturedDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.DataExtensionDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ExternalIdDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ExternalTrackDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ExternalTrackPositionDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.FftServiceSettingsDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.HideDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.InContactDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.SymbolCodeDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.TrackChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.TrackDto;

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

@Path("/fft/v3")
public interface FftApi {

    /**
     * The id segment must parse as a UUID, and a value that does not parse fails in the runtime
     * before this method is called.
     */
    @GET
    @Path("/tracks/{id}")
    @Produces({"application/json"})
    TrackDto getTrack(@PathParam("id") UUID id);

    /**
     * ExternalIdDto is built from the raw path text, so the runtime needs a String-based
     * conversion for it: a String constructor, valueOf or fromString, or a registered
     * ParamConverter.
     */
    @GET
    @Path("/tracks/external/{externalId}")
    @Produces({"application/json"})
    TrackDto getExternalTrack(@PathParam("externalId") ExternalIdDto externalId);

    /**
     * The external id arrives as a POST body under a literal path rather than as a path segment,
     * so it cannot clash with the GET template /tracks/external/{externalId}.
     */
    @POST
    @Path("/tracks/external/delete")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void deleteExternalTrack(@NotNull @Valid ExternalIdDto externalId);

    @POST
    @Path("/tracks/changes")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    TrackChangeSetDto getTrackChanges(@Valid ChangeRequestDto changeRequest);

    /**
     * Shares its path with setHideTrack, and JAX-RS tells the two apart by verb: GET here, PUT
     * there.
     */
    @GET
    @Path("/tracks/local/hide")
    @Produces({"application/json"})
    Boolean isLocalTrackHidden();

    /**
     * A GET on /tracks/local resolves here rather than to getTrack, because a literal segment
     * outranks the /tracks/{id} template in JAX-RS matching.
     */
    @GET
    @Path("/tracks/local")
    @Produces({"application/json"})
    TrackDto getLocalTrack();

    @GET
    @Path("/positions")
    @Produces({"application/json"})
    PositionChangeSetDto getAllPositions(
            @NotNull @QueryParam("missionId") MissionIdDto missionId, @QueryParam("limit") Integer limit);

    /**
     * Repeated missionId query parameters are collected into the list, so ?missionId=x&missionId=y
     * yields two entries, and with none the list is empty.
     */
    @GET
    @Path("/positions/{id}")
    @Produces({"application/json"})
    PositionDto getPosition(
            @PathParam("id") UUID id, @QueryParam("missionId") List<MissionIdDto> missionIds);

    /**
     * Takes the mission from a required query parameter and the change request from the JSON
     * entity in the same call.
     */
    @POST
    @Path("/positions/changes")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    PositionChangeSetDto getPositionChanges(
            @NotNull @QueryParam("missionId") MissionIdDto missionId, @Valid ChangeRequestDto changeRequest);

    @GET
    @Path("/settings")
    @Produces({"application/json"})
    FftServiceSettingsDto getSettings();

    @POST
    @Path("/positions")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void setPositions(@NotNull @Valid List<PositionDto> positions);

    @PUT
    @Path("/tracks/{id}/incontact")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void setInContact(@PathParam("id") UUID id, @NotNull @Valid InContactDto inContact);

    @PUT
    @Path("/tracks/{id}/captured")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void setCaptured(@PathParam("id") UUID id, @NotNull @Valid CapturedDto captured);

    @DELETE
    @Path("/tracks/local/dataextensions/{key}")
    void removeDataExtension(@PathParam("key") Integer key);

    @POST
    @Path("/tracks/local/dataextensions")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void setDataExtension(@NotNull @Valid DataExtensionDto dataExtension);

    /**
     * The key comes from the path, and the attribute value is the whole request body read as a
     * String.
     */
    @PUT
    @Path("/tracks/local/customattributes/{key}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void setCustomAttribute(@PathParam("key") String key, @NotNull @Valid String customAttribute);

    @DELETE
    @Path("/tracks/local/customattributes/{key}")
    @Produces({"application/json"})
    void removeCustomAttribute(@PathParam("key") String key);

    @PUT
    @Path("/tracks/local/symbolcode")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void setSymbolCode(@NotNull @Valid SymbolCodeDto symbolCode);

    @GET
    @Path("/trackids/{volatileTrackId}")
    @Produces({"application/json"})
    UUID getTrackIdByVolatileId(@PathParam("volatileTrackId") Integer volatileTrackId);

    @POST
    @Path("/tracks/local/externalids")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void addExternalId(@NotNull @Valid ExternalIdDto externalId);

    @POST
    @Path("/tracks/local/externalids/delete")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void removeExternalId(@NotNull @Valid ExternalIdDto externalId);

    /**
     * A POST to /aggregations/removeexternalid routes to removeAggregation instead, since the
     * literal path outranks this template, so that exact name cannot be used as an aggregated
     * track name here.
     */
    @POST
    @Path("/aggregations/{aggregatedTrackName}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    TrackDto aggregateOnNewTrack(
            @PathParam("aggregatedTrackName") String aggregatedTrackName,
            @NotNull @Valid List<ExternalIdDto> externalIds);

    @POST
    @Path("/aggregations/removeexternalid")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    TrackDto removeAggregation(@NotNull @Valid ExternalIdDto externalId);

    /**
     * Unlike the other aggregation calls, this one uses DELETE with the aggregated track's UUID in
     * the path and returns a list of tracks.
     */
    @DELETE
    @Path("/aggregations/{id}")
    @Produces({"application/json"})
    List<TrackDto> dissolveAggregatedTrack(@PathParam("id") UUID aggregatedTrackId);

    @PUT
    @Path("/tracks/local/hide")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void setHideTrack(@NotNull @Valid HideDto hide);

    /**
     * limit may be omitted, and it then arrives as null.
     */
    @GET
    @Path("/tracks")
    @Produces({"application/json"})
    TrackChangeSetDto getAllTracks(@QueryParam("limit") Integer limit);

    @POST
    @Path("/tracks/external")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    TrackDto setExternalTrack(@NotNull @Valid ExternalTrackDto externalTrack);

    /**
     * Collection counterpart of setExternalTrack under its own path; it accepts a list of external
     * tracks, checked element by element, and returns a list of TrackDto.
     */
    @POST
    @Path("/track-collections/external")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    List<TrackDto> setExternalTracks(@NotNull @Valid List<ExternalTrackDto> externalTracks);

    @POST
    @Path("/positions/external")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void setExternalTrackPosition(@NotNull @Valid ExternalTrackPositionDto position);

    @POST
    @Path("/position-collections/external")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void setExternalTrackPositions(@NotNull @Valid List<ExternalTrackPositionDto> positions);
}

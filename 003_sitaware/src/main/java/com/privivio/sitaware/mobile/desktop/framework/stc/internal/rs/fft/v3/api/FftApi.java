/*
 * Declares a JAX-RS contract for version 3 of the track service, binding each method to an HTTP
 * verb and a path under /fft/v3, with JSON bodies and results on most of them. Reads come in two
 * forms: full fetches (getAllTracks, getAllPositions) and change polls (getTrackChanges,
 * getPositionChanges) that take a ChangeRequestDto built from a token and a limit by
 * StcTrackConverterUtil. Paths under /tracks/local act on the local track, while other calls
 * address a track by UUID, external id or volatile integer id. Parameters marked @NotNull and
 * @Valid carry Bean Validation constraints for the runtime to enforce.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.api;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.CapturedDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ChangeRequestDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.DataExtensionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalTrackDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalTrackPositionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.FftServiceSettingsDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.HideDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.InContactDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.MissionIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.PositionChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.PositionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.SymbolCodeDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.TrackChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.TrackDto;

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

/**
 * The interface-level path prefixes every method path, so getTrack resolves to
 * /fft/v3/tracks/{id}.
 */
@Path("/fft/v3")
public interface FftApi {

  @POST
  @Path("/tracks/local/externalids")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void addExternalId(@Valid @NotNull ExternalIdDto externalId);

  /**
   * The name comes from the URL and the list of external ids to merge comes from the JSON body;
   * the response is the new aggregated track.
   */
  @POST
  @Path("/aggregations/{aggregatedTrackName}")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  TrackDto aggregateOnNewTrack(
      @PathParam("aggregatedTrackName") String aggregatedTrackName,
      @Valid @NotNull List<ExternalIdDto> externalIds);

  /**
   * Uses POST because the external id travels as a JSON body. The DELETE methods in this interface
   * only take identifiers from the path.
   */
  @POST
  @Path("/tracks/external/delete")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void deleteExternalTrack(@Valid @NotNull ExternalIdDto externalId);

  /**
   * Removes the aggregation with this UUID and returns the list of tracks that results.
   */
  @DELETE
  @Path("/aggregations/{id}")
  @Produces({"application/json"})
  List<TrackDto> dissolveAggregatedTrack(@PathParam("id") UUID id);

  /**
   * missionId is required. limit is a boxed Integer, so it can be left off the query.
   */
  @GET
  @Path("/positions")
  @Produces({"application/json"})
  PositionChangeSetDto getAllPositions(@NotNull @QueryParam("missionId") MissionIdDto missionId,
      @QueryParam("limit") Integer limit);

  @GET
  @Path("/tracks")
  @Produces({"application/json"})
  TrackChangeSetDto getAllTracks(@QueryParam("limit") Integer limit);

  /**
   * ExternalIdDto is bound from a path segment. JAX-RS can only build it if the type offers a
   * String constructor or a static valueOf or fromString method.
   */
  @GET
  @Path("/tracks/external/{externalId}")
  @Produces({"application/json"})
  TrackDto getExternalTrack(@PathParam("externalId") ExternalIdDto externalId);

  @GET
  @Path("/tracks/local")
  @Produces({"application/json"})
  TrackDto getLocalTrack();

  @GET
  @Path("/positions/{id}")
  @Produces({"application/json"})
  PositionDto getPosition(@PathParam("id") UUID id,
      @QueryParam("missionId") List<MissionIdDto> missionIds);

  @POST
  @Path("/positions/changes")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  PositionChangeSetDto getPositionChanges(
      @NotNull @QueryParam("missionId") MissionIdDto missionId, @Valid ChangeRequestDto body);

  @GET
  @Path("/settings")
  @Produces({"application/json"})
  FftServiceSettingsDto getSettings();

  @GET
  @Path("/tracks/{id}")
  @Produces({"application/json"})
  TrackDto getTrack(@PathParam("id") UUID id);

  @POST
  @Path("/tracks/changes")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  TrackChangeSetDto getTrackChanges(@Valid ChangeRequestDto body);

  /**
   * Resolves a volatile integer track id to the track's UUID.
   */
  @GET
  @Path("/trackids/{volatileTrackId}")
  @Produces({"application/json"})
  UUID getTrackIdByVolatileId(@PathParam("volatileTrackId") Integer volatileTrackId);

  @GET
  @Path("/tracks/local/hide")
  @Produces({"application/json"})
  Boolean isLocalTrackHidden();

  @POST
  @Path("/aggregations/removeexternalid")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  TrackDto removeAggregation(@Valid @NotNull ExternalIdDto externalId);

  @DELETE
  @Path("/tracks/local/customattributes/{key}")
  @Produces({"application/json"})
  void removeCustomAttribute(@PathParam("key") String key);

  /**
   * Declares no media types because there is no request body and no return value.
   */
  @DELETE
  @Path("/tracks/local/dataextensions/{key}")
  void removeDataExtension(@PathParam("key") Integer key);

  @POST
  @Path("/tracks/local/externalids/delete")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void removeExternalId(@Valid @NotNull ExternalIdDto externalId);

  @PUT
  @Path("/tracks/{id}/captured")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void setCaptured(@PathParam("id") UUID id, @Valid @NotNull CapturedDto captured);

  /**
   * The key comes from the path and the raw String value is the JSON body.
   */
  @PUT
  @Path("/tracks/local/customattributes/{key}")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void setCustomAttribute(@PathParam("key") String key, @Valid @NotNull String value);

  /**
   * Takes the DTO built by StcTrackConverterUtil.createDataExtensionDto; removal by the same
   * integer key goes through removeDataExtension.
   */
  @POST
  @Path("/tracks/local/dataextensions")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void setDataExtension(@Valid @NotNull DataExtensionDto dataExtension);

  @POST
  @Path("/tracks/external")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  TrackDto setExternalTrack(@Valid @NotNull ExternalTrackDto externalTrack);

  @POST
  @Path("/positions/external")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void setExternalTrackPosition(@Valid @NotNull ExternalTrackPositionDto position);

  // Used to add positions to multiple tracks
  @POST
  @Path("/position-collections/external")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void setExternalTrackPositions(@Valid @NotNull List<ExternalTrackPositionDto> positions);

  /**
   * Batch form of setExternalTrack that returns one TrackDto list for the posted tracks.
   */
  @POST
  @Path("/track-collections/external")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  List<TrackDto> setExternalTracks(@Valid @NotNull List<ExternalTrackDto> externalTracks);

  @PUT
  @Path("/tracks/local/hide")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void setHideTrack(@Valid @NotNull HideDto hide);

  @PUT
  @Path("/tracks/{id}/incontact")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void setInContact(@PathParam("id") UUID id, @Valid @NotNull InContactDto inContact);

  /**
   * Takes the list built by StcTrackConverterUtil.convertTrackPositionToPositionDto, so report
   * times arrive as UTC OffsetDateTime values.
   */
  @POST
  @Path("/positions")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void setPositions(@Valid @NotNull List<PositionDto> positions);

  /**
   * Takes the SymbolCodeDto built by StcTrackConverterUtil.createSymbolCodeDto for the local
   * track.
   */
  @PUT
  @Path("/tracks/local/symbolcode")
  @Produces({"application/json"})
  @Consumes({"application/json"})
  void setSymbolCode(@Valid @NotNull SymbolCodeDto symbolCode);

}

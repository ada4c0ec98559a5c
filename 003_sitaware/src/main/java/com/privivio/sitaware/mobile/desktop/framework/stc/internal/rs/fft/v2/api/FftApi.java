package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.api;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.CapturedDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ChangeRequestDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.DataExtensionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalTrackDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.ExternalTrackPositionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.FftServiceSettingsDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.HideDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.InContactDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.MissionIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.PositionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.SymbolCodeDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.TrackChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model.TrackDto;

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

/**
 * A REST service interface for the FFT.
 *
 */
@SuppressWarnings("DefaultAnnotationParam")
@Path("/fft/v2")
public interface FftApi {

    /**
     * Adds selected external identified as Tracks
     *
     * @param externalId External id to add
     */
    @POST
    @Path("/tracks/local/externalids")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void addExternalId(
            @Valid @NotNull ExternalIdDto externalId);

    /**
     * Aggregate the external tracks into an existing aggregated track with a specified identifier
     *
     * @param id          The identifier of the aggregated track.
     * @param externalIds The external tracks.
     * @return Aggregated Track.
     */
    @PUT
    @Path("/aggregations/{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public TrackDto aggregateOnExistingTrack(@PathParam("id") UUID id,
                          @Valid @NotNull List<ExternalIdDto> externalIds);

    /**
     * Aggregate the external tracks into a new aggregated track with a specified name
     *
     * @param aggregatedTrackName The name of the new track.
     * @param externalIds         The external tracks.
     * @return Aggregated Track.
     */
    @POST
    @Path("/aggregations/{aggregatedTrackName}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public TrackDto aggregateOnNewTrack(
            @PathParam("aggregatedTrackName") String aggregatedTrackName,
            @Valid @NotNull List<ExternalIdDto> externalIds);

    @POST
    @Path("/tracks/external/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void deleteExternalTrack(@Valid @NotNull ExternalIdDto externalId);

    /**
     * Dissolve the aggregated track with the specified identifier.
     *
     * @param id The id of the aggregated track.
     */
    @DELETE
    @Path("/aggregations/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public List<TrackDto> dissolveAggregatedTrack(@PathParam("id") UUID id);

    /**
     * Gets all the positions from the positions store.
     *
     * @param missionId The identifier of the mission, for which positions are requested.
     * @param limit     Limits the number of positions in the returned change set.
     * @return All positions in the store.
     */
    @GET
    @Path("/positions")
    @Produces({MediaType.APPLICATION_JSON})
    public PositionChangeSetDto getAllPositions(
            @QueryParam("missionId") @NotNull MissionIdDto missionId,
            @QueryParam("limit") Integer limit);

    /**
     * Gets all the tracks from the track store.
     *
     * @param limit Limits the number of tracks in the returned change set.
     * @return All tracks in the store.
     */
    @GET
    @Path("/tracks")
    @Produces({MediaType.APPLICATION_JSON})
    public TrackChangeSetDto getAllTracks(@QueryParam("limit") Integer limit);

    /**
     * Gets the local aggregation track, or {@code null} when a local tracks has not yet been created
     */
    @GET
    @Path("/tracks/local")
    @Produces({MediaType.APPLICATION_JSON})
    public TrackDto getLocalTrack();

    /**
     * Gets the positions of the track with the specified trackId.
     *
     * @param id The identifier of the track.
     * @return Positions of the specified track, in the specified missions.
     */
    @GET
    @Path("/positions/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public PositionDto getPosition(@PathParam("id") UUID id,
                                   @QueryParam("missionId") List<MissionIdDto> missionIds);

    /**
     * Gets the positions changes for the tracks, which have changed positions after the start revision of positions that is specified in the change request.
     *
     * @return Positions that have changed for the specified tracks, after the start revision that is specified in the change request.
     */
    @POST
    @Path("/positions/changes")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({MediaType.APPLICATION_JSON})
    public PositionChangeSetDto getPositionChanges(@QueryParam("missionId") @NotNull MissionIdDto missionId, @Valid ChangeRequestDto changeRequest);

    /**
     * Gets the FFT settings.
     *
     * @return FFT settings.
     */
    @GET
    @Path("/settings")
    @Produces({MediaType.APPLICATION_JSON})
    public FftServiceSettingsDto getSettings();

    /**
     * Gets the track with the specified trackId.
     *
     * @param id The identifier of the track to get.
     * @return Specified track from the track store.
     */
    @GET
    @Path("/tracks/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public TrackDto getTrack(@PathParam("id") UUID id);

    /**
     * Gets track changes, which have changed after the start revision that is specified in the change request.
     *
     * @param changeRequest The change request containing the start revision.
     * @return Track changes, which have changed after the start revision that is specified in the change request.
     */
    @POST
    @Path("/tracks/changes")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public TrackChangeSetDto getTrackChanges(@Valid ChangeRequestDto changeRequest);

    /**
     * Removes Aggregations from the local aggregation track of the specified trackId and externalId.
     *
     * @param externalId External id to remove.
     * @return Aggregated track, or {@code null} when aggregations were removed and no new aggregations were added.
     */
    @POST
    @Path("/aggregations/removeexternalid")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public TrackDto removeAggregation(
            @Valid @NotNull ExternalIdDto externalId);

    /**
     * Removes custom attribute.
     *
     * @param key The key of the custom attribute.
     */
    @DELETE
    @Path("/tracks/local/customattributes/{key}")
    @Produces(MediaType.APPLICATION_JSON)
    public void removeCustomAttribute(@PathParam("key") String key);

    /**
     * The key is bound as an Integer, so a path segment that is not a whole number fails parameter
     * conversion, and JAX-RS answers that with 404 without reaching this method. Unlike
     * setDataExtension, which posts a whole DataExtensionDto to the collection path, removal
     * addresses a single extension by the key in the path. Nothing is produced, and the void
     * result gives an empty response.
     */
    @DELETE
    @Path("/tracks/local/dataextensions/{key}")
    public void removeDataExtension(@PathParam("key") Integer key);

    /**
     * This is the counterpart of addExternalId. Both take an ExternalIdDto in the body and differ
     * only in the /delete suffix, because the identifier is an object rather than a single path
     * segment. It acts on the local track's external ids and is separate from removeAggregation,
     * which has its own path under /aggregations and returns the resulting track.
     */
    @POST
    @Path("/tracks/local/externalids/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void removeExternalId(@Valid @NotNull ExternalIdDto externalId);

    /**
     * Sets the captured state of the track.
     *
     * @param id        The identifier of the track.
     * @param captured  The captured details to set.
     */
    @PUT
    @Path("/tracks/{id}/captured")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void setCaptured(@PathParam("id") UUID id, @Valid @NotNull CapturedDto captured);

    /**
     * Sets custom attribute.
     *
     * @param key   The key of the custom attribute.
     * @param value The value of the custom attribute.
     */
    @PUT
    @Path("/tracks/local/customattributes/{key}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void setCustomAttribute(@PathParam("key") String key, @Valid @NotNull String value);

    @POST
    @Path("/tracks/local/dataextensions")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void setDataExtension(@Valid @NotNull DataExtensionDto dataExtension);

    /**
     * Sets the external track.
     */
    @POST
    @Path("/tracks/external")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public TrackDto setExternalTrack(@Valid @NotNull ExternalTrackDto externalTrack);

    /**
     * Sets the position on the external track.
     */
    @POST
    @Path("/positions/external")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void setExternalTrackPosition(@Valid @NotNull ExternalTrackPositionDto externalTrackPosition);

    /**
     * Hides or show the local track.
     *
     * @param hide The value of hide.
     */
    @PUT
    @Path("/tracks/local/hide")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void setHideTrack(@Valid @NotNull HideDto hide);

    /**
     * Sets the in contact state of the track.
     *
     * @param id        The identifier of the track.
     * @param inContact The inContact details to set.
     */
    @PUT
    @Path("/tracks/{id}/incontact")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void setInContact(@PathParam("id") UUID id, @Valid @NotNull InContactDto inContact);

    /**
     * Sets the position on the local track.
     */
    @POST
    @Path("/positions")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void setPositions(@Valid @NotNull List<PositionDto> positions);

    /**
     * Sets symbol code of the local track.
     *
     * @param symbolCode The symbol code details to set.
     */
    @PUT
    @Path("/tracks/local/symbolcode")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void setSymbolCode(@Valid @NotNull SymbolCodeDto symbolCode);
}

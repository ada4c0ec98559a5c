package com.privivio.sitaware.tactical.comms.service.fft.rest.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;

/**
 * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
 */
@Deprecated
@Api(tags = "TrackProvider")
@SwaggerDefinition(tags = @Tag(name = "TrackProvider", description = "Deprecated, please migrate to fft/v3 endpoints instead."))
@JapiAnnotations.SDKProvidedService
@Path("/v1/track-provider")
public interface TrackProviderRestService {

    /**
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    @POST
    @Path("/providers/{trackProviderName}")
    @ApiOperation(value = "Add or update tracks in the specified provider.")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content."),
            @ApiResponse(code = 400, message = "Error occurred while setting tracks")
    })
    @Consumes(MediaType.APPLICATION_JSON)
    void putProvidedTrack(
            @PathParam("trackProviderName") @ApiParam(value = "Track provider name.", required = true) String trackProviderName,
            @ApiParam(value = "Tracks to add/update.", required = true) Set<ProvidedTrack> tracks)
            throws TrackProviderException;

    /**
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    @POST
    @Path("/providers/{trackProviderName}/track-information")
    @ApiOperation(value = "Put track informations into the specified provider.")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content."),
            @ApiResponse(code = 400, message = "Error occurred while setting tracks")
    })
    @Consumes(MediaType.APPLICATION_JSON)
    void putProvidedTrackInformation(
            @PathParam("trackProviderName") @ApiParam(value = "Track provider name.", required = true) String trackProviderName,
            @ApiParam(value = "Track information to add/update.", required = true) Set<ProvidedTrackInformation> trackInformation)
            throws TrackProviderException;

    /**
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    @PUT
    @Path("/providers/{trackProviderName}")
    @ApiOperation(
            value = "Put the entire set of provided tracks.",
            notes = "Any track belonging to the provider that is not in the provided set will be deleted."
    )
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content."),
            @ApiResponse(code = 400, message = "Error occurred while setting tracks")
    })
    @Consumes(MediaType.APPLICATION_JSON)
    void putCompleteProvidedTrackSet(
            @PathParam("trackProviderName") @ApiParam(value = "Track provider name.", required = true) String trackProviderName,
            @ApiParam(value = "Track information and tracks to add/update.", required = true) ProvidedTrackSet trackSet)
            throws TrackProviderException;

    /**
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    @DELETE
    @Path("/providers/{trackProviderName}")
    @ApiOperation(value = "Delete the provided tracks from the specified provider.")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content."),
            @ApiResponse(code = 400, message = "Error occurred while deleting tracks")
    })
    @Consumes(MediaType.APPLICATION_JSON)
    void deleteProvidedTrack(
            @PathParam("trackProviderName") @ApiParam(value = "Track provider name.", required = true) String trackProviderName,
            @ApiParam(value = "Ids of the tracks to delete.", required = true) Set<String> trackIds)
            throws TrackProviderException;

    /**
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    @POST
    @Path("/providers/{trackProviderName}/expiry")
    @ApiOperation(value = "Marks whether tracks from the provider will ever expire.")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content."),
            @ApiResponse(code = 400, message = "Error occurred while setting tracks")
    })
    @Consumes(MediaType.APPLICATION_JSON)
    void setTrackExpiryEnabled(
            @PathParam("trackProviderName") @ApiParam(value = "Track provider name.", required = true) String trackProviderName,
            @ApiParam(value = "Whether the tracks will expire (default) or never expire.", required = true) Boolean expiryEnabled)
            throws TrackProviderException;

}

package com.privivio.sitaware.tactical.comms.service.fft.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackInformationBasic;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import java.util.List;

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
 * <b>Deprecated, please migrate to fft/v3 endpoints instead.</b>
 * <p>
 * The Track API can be used to receive information on the current
 * tracks tracked by the FFT Service.
 */
@Deprecated
@Api(tags = "FFT")
@SwaggerDefinition(tags = {
    @Tag(name = "FFT", description = "Deprecated, please migrate to fft/v3 endpoints instead. Service providing Track information.")
})
@Path("/v1/fft")
@JapiAnnotations.SDKProvidedService
public interface FftRestService {

    /**
     * Gets all tracks MINUS own track. Available fields are specified in the fields parameter.
     * The field <code>own</code> returns a trackSet for the own track.
     * The field <code>info</code> returns a trackSet for all tracks minus own track with TrackInformation data.
     *
     * @param missionIds the mission ids.
     * @param token the token indicating the point from which updates should be taken.
     * @param fields the Fields to get data from the FFT Service
     * @return a <code>TrackResponse</code> object.
     */
    @Deprecated
    @ApiOperation(value = "Provides all the tracks belonging to the specified mission ids, except the local track.",
        notes = "This is limited to the mission ids that the server is actually connected to. " +
            "If the server is not connected to any of the specified mission ids then an empty collection is returned. " +
            "If the server is connected to a subset of the specified mission IDs then tracks corresponding to that subset are returned.",
        response = TrackResponse.class)
    @POST
    @Path("/tracks")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    TrackResponse getAllTracksBelongingToMissions(
            @ApiParam(value = "The mission ids for which the client desires to get the tracks.", required = true) int[] missionIds,
            @ApiParam(value = "The token indicating the point from which updates should be taken.", required = true) @QueryParam("token") Long token,
            @ApiParam(value = "Array of keys for data filtering: Field.OWN - returns the TrackSet including own. Field.INFO - returns the TrackSet of track information.", required = true) @QueryParam("fields") List<String> fields);

    /**
     * Force-update the position of the specified tracks. Updates are only allowed to existing tracks
     * within the specified mission ids.
     *
     * @param trackPosition - contains the set of tracks to update, including the new position,
     * and the mission ids for which the client desires to set the track positions.
     * @throws FftServiceException if the update fails.
     */
    @Deprecated
    @ApiOperation(value = "Force-update the position of the specified tracks.",
        notes = "Updates are only allowed to existing tracks within the specified mission ids.")
    @POST
    @Path("/tracks/force-update")
    @Consumes(MediaType.APPLICATION_JSON)
    void forceTrackPositionUpdate(
            @ApiParam(value = "Contains the set of tracks to update, including the new position and the mission ids for which the client desires to set the track positions.", required = true) TrackPosition trackPosition) throws FftServiceException;

    /**
     * Gets own track which contains naming information.
     *
     * @param select if the select is set to 'info' a TrackInformation object is returned.
     * @return Returns a Track or TrackInformation object which contains track information like call signs and vehicle id.
     */
    @Deprecated
    @ApiOperation(value = "Gets own track which contains naming information.",
        notes = "The track can be either a Track object or a TrackInformation object. "
                + "The track is taken from the primary fft mission. If the track is not assigned to a "
                + "mission null is returned. The position from this object shall not be used as it may "
                + "be invalid if no position has ever been reported.",
        response = TrackResponse.class)
    @GET
    @Path("/tracks/own")
    @Produces(MediaType.APPLICATION_JSON)
    TrackResponse getOwnTrack(
            @ApiParam(value = "If the flag is 'info' the endpoint returns a TrackInformation object for own platform.", required = true) @QueryParam("select") String select);

    /**
     * Updates track information for own platform.
     *
     * @param trackInformation - The track information to be updated on own platform
     */
    @Deprecated
    @ApiOperation(value = "Updates track information for own platform.")
    @PUT
    @Path("/tracks/own/track-information")
    @Consumes(MediaType.APPLICATION_JSON)
    void updateOwnTrackInformation(
            @ApiParam(value = "Track information to be updated on own platform.") TrackInformationBasic trackInformation);

    /**
     * Set the information associated with the calling client.
     * <p>
     * The clientId should be unique across all clients connected to this server,
     * besides from that there is no required format.
     * <p>
     * The custom attributes are handled as key value pairs. If another client has already set a value
     * for a given key, the value is overwritten with the value passed here.
     * If the client calls with different attributes on a subsequent call, all previous attributes from this client are removed and the new attributes are inserted.
     * <p>
     * The call sign is handled by merging all values from clients.
     * The client must only pass a single call sign in the TrackInformation object.
     * <p>
     * The client should never attempt to set the vehicle id.
     * <p>
     * This endpoint must be called at regular intervals, if the server does not receive a call before the configured lease time has expired,
     * any attributes this client has set are removed. The lease time is configured on the server.
     *
     * @param callSign         The call sign associated with this client. Must be unique across all clients connected to this server.
     * @param trackInformation The information associated with this client.
     */
    @Deprecated
    @ApiOperation(value = "Set the information associated with the calling client.",
        notes = "The clientId should be unique across all clients connected to this server, besides from that there is no required format." +
                " The custom attributes are handled as key value pairs. If another client has already set a value for a given key, " +
                "the value is overwritten with the value passed here." +
                " If the client calls with different attributes on a subsequent call, all previous attributes from this client are removed and the new attributes are inserted." +
                " The call sign is handled by merging all values from clients. The client must only pass a single call sign in the TrackInformation object." +
                " The client should never attempt to set the vehicle id." +
                " This endpoint must be called at regular intervals, if the server does not receive a call before the configured lease time has expired," +
                " any attributes this client has set are removed. The lease time is configured on the server." )
    @PUT
    @Path("/clients/{callSign}")
    @Consumes(MediaType.APPLICATION_JSON)
    void setClientOwnTrackInformation(
            @ApiParam(value = "The call sign associated with this client. Must be unique across all clients connected to this server.", required = true) @PathParam("callSign") String callSign,
            @ApiParam(value = "The information associated with this client.", required = true) TrackInformationBasic trackInformation);

    /**
     * Removes all attributes previously associated with this client.
     *
     * @param callSign The call sign associated with this client. Must be unique across all clients connected to this server.
     */
    @Deprecated
    @ApiOperation(value = "Removes all attributes previously associated with this client.")
    @DELETE
    @Path("/clients/{callSign}")
    void removeClientOwnTrackInformation(
            @ApiParam(value = "The call sign associated with this client. Must be unique across all clients connected to this server. It must be the same as the one used by PUT /fft/clients/{callSign}.", required = true) @PathParam("callSign") String callSign);

    /**
     * Set the call sign aliases associated with the platform and use them to route the correct messages to the client.
     * <p>
     * This endpoint must be called at regular intervals, if the server does not receive a call before the configured lease time has expired,
     * any attributes this client has set are removed. The lease time is configured on the server.
     *
     * @param callSignAliases Array of call signs.
     */
    @Deprecated
    @ApiOperation(value = "Set the call sign aliases associated with the platform and use them to route the correct messages to the client.",
        notes = "This endpoint must be called at regular intervals, if the server does not receive a call before the configured lease time has expired," +
                " any attributes this client has set are removed. The lease time is configured on the server.")
    @POST
    @Path("/callsigns")
    void setTrackAliases(@ApiParam(value = "Call sign aliases to add.", required = true) String[] callSignAliases);

    /**
     * Removes the call sign aliases associated with the platform and they are no longer used to route messages to this platform.
     *
     * @param callSignAliases Array of call signs.
     */
    @Deprecated
    @ApiOperation(value = "Removes the call sign aliases associated with the platform and they are no longer used to route messages to this platform.")
    @DELETE
    @Path("/callsigns")
    void removeTrackAliases(@ApiParam(value = "Call sign aliases to remove.", required = true) String[] callSignAliases);

    /**
     * Set the organization associated with the platform and use it to route the correct messages to the client.
     * <p>
     * This endpoint must be called at regular intervals, if the server does not receive a call before the configured lease time has expired,
     * any attributes this client has set are removed. The lease time is configured on the server.
     *
     * @param organization Organization to add.
     */
    @Deprecated
    @ApiOperation(value = "Set the organization associated with the platform and use it to route the correct messages to the client.",
        notes = "This endpoint must be called at regular intervals, if the server does not receive a call before the configured lease time has expired," +
                " any attributes this client has set are removed. The lease time is configured on the server.")
    @POST
    @Path("/organization")
    void setTrackOrganization(@ApiParam(value = "Organization to add.", required = true) String organization);

    /**
     * Removes the organization associated with the platform and it is no longer used to route messages to this platform.
     *
     * @param organization Organization to remove.
     */
    @Deprecated
    @ApiOperation(value = "Removes the organization associated with the platform and it is no longer used to route messages to this platform.")
    @DELETE
    @Path("/organization/{organization}")
    void removeTrackOrganization(@ApiParam(value = "Organization to remove.", required = true) @PathParam("organization") String organization);

}

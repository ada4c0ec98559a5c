package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1;

import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ChannelDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ControlDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.FeedAdministrationDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.FeedDriverDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.FeedStatusDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ForwardingConfigurationDTO;

import java.io.InputStream;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The WebService interface defines methods that are exposed for HTTP clients.
 */
@Path("v1/video-server")
public interface VideoServerWebService {

    /**
     * Returns all feed drivers available as an array of objects
     */
    @GET
    @Path("/feed-drivers")
    @Produces(MediaType.APPLICATION_JSON)
    List<FeedDriverDTO> getFeedDrivers();

    /**
     * Get an arrays of all instances of active and inactive feeds as well as their url where their stream is available
     */
    @GET
    @Path("/feeds")
    @Produces(MediaType.APPLICATION_JSON)
    List<FeedAdministrationDTO> getFeedsAdministration();

    /**
     * This lists the id, name, integer status and forwarding flag of each feed. Keep this path
     * equal to the root plus ClientApiPaths.VIDEO_SERVER_REST_SUBPATH_FEEDS_STATUS, since both
     * name the same endpoint.
     */
    @GET
    @Path("/feeds/status")
    @Produces(MediaType.APPLICATION_JSON)
    List<FeedStatusDTO> getFeedsStatus();

    /**
     * This takes a JSON body with port, TTL and profiles for one feed. Nothing is returned, so
     * success is an empty HTTP 204 under JAX-RS. An unknown feedId gives HTTP 404 through its
     * mapper.
     */
    @PUT
    @Path("/feeds/{feedId}/forwarding")
    @Consumes(MediaType.APPLICATION_JSON)
    public void setForwardingConfiguration(
            @PathParam("feedId") String feedId,
            ForwardingConfigurationDTO forwardingConfiguration) throws FeedNotFoundRestException;

    /**
     * In JAX-RS matching, this literal "forwarding" segment outranks the getHlsFile template
     * /feeds/{feedId}/{fileName}. A GET for an HLS file named "forwarding" therefore reaches this
     * method instead, and "controls" behaves the same way. An unknown feedId becomes HTTP 404
     * through FeedNotFoundExceptionMapper.
     */
    @GET
    @Path("/feeds/{feedId}/forwarding")
    @Produces(MediaType.APPLICATION_JSON)
    public ForwardingConfigurationDTO getForwardingConfiguration(@PathParam("feedId") String feedId) throws FeedNotFoundRestException;

    /**
     * This consumes no body and returns none, so success is an empty HTTP 204. An unknown feedId
     * still throws FeedNotFoundRestException, which becomes HTTP 404.
     */
    @DELETE
    @Path("/feeds/{feedId}/forwarding")
    public void deleteForwardingConfiguration(@PathParam("feedId") String feedId) throws FeedNotFoundRestException;

    /**
     * Returns the local node forwarding token of a feed.
     *
     * @param feedId The feed ID for which a token is to be returned
     * @return Forwarding token in binary form
     * @throws FeedNotFoundRestException if feed is not found in video server domain
     */
    @GET
    @Path("/feeds/{feedId}/forwarding/token")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public InputStream getForwardingToken(@PathParam("feedId") String feedId) throws FeedNotFoundRestException;

    /**
     * Causes a feed to have its forwarding encryption key renewed.
     *
     * @param feedId of which the encryption keys are to be rotated
     */
    @POST
    @Path("/feeds/{feedId}/forwarding/renew-encryption")
    public void renewForwardingEncryptionKey(@PathParam("feedId") String feedId) throws FeedNotFoundRestException;

    /**
     * Get a list of control identifiers that correspond to the controls the client can use for a feed.
     *
     * @param feedId of which the available controls are requested
     * @return list of controls
     * @throws FeedNotFoundRestException if feed with given id is not found in this node.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/feeds/{feedId}/controls")
    List<ControlDTO> getSupportedControls(@PathParam("feedId") String feedId) throws FeedNotFoundRestException;

    ///////////////////
    // CONTROL METHODS
    ///////////////////

    // Channel switch control methods
    // ------------------------------

    /**
     * Causes the Feed to be switched to selected channel
     *
     * @param feedId The feed ID to be switched
     * @param channelId The target channel for the switch
     * @throws FeedNotFoundRestException if feed with given id is not found on this node.
     */
    @PUT
    @Path("/feeds/{feedId}/controls/channel-select")
    public void switchToChannel(@PathParam("feedId") String feedId, String channelId) throws FeedNotFoundRestException, UnsupportedControlException;

    /**
     * Return a list of available channels IDs for the feed.
     * Can be used to select the desired channel for {@link #switchToChannel(String, String)} method
     *
     * @param feedId The feed ID for which channels will be listed
     * @return List of available channels
     * @throws FeedNotFoundRestException if feed with given id is not found on this node.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/feeds/{feedId}/controls/channel-select")
    List<ChannelDTO> getListOfChannels(@PathParam("feedId") String feedId, @QueryParam("locale") String locale) throws FeedNotFoundRestException, UnsupportedControlException;

    /**
     * Returns the current channel for a specific feed
     *
     * @param feedId The ID of the feed
     * @return The current Channel of the feed with the specified feedId
     * @throws FeedNotFoundRestException if feed with given id is not found on this node.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/feeds/{feedId}/controls/channel-select/current")
    ChannelDTO getCurrentChannel(@PathParam("feedId") String feedId, @QueryParam("locale") String locale) throws FeedNotFoundRestException, UnsupportedControlException;

    // Start / Stop feed control methods
    // ---------------------------------

    /**
     * Starts the feed.
     *
     * @param feedId of the feed to be started
     * @throws FeedNotFoundRestException if feed is not found on this node.
     */
    @POST
    @Path("/feeds/{feedId}/controls/start")
    public void startFeed(@PathParam("feedId") String feedId) throws FeedNotFoundRestException;

    /**
     * Stops the feed from feeding.
     *
     * @param feedId of the feed to be stopped
     * @throws FeedNotFoundRestException if feed is not found on this node.
     */
    @POST
    @Path("/feeds/{feedId}/controls/stop")
    public void stopFeed(@PathParam("feedId") String feedId) throws FeedNotFoundRestException;

    ///////////////////
    // GENERAL METHODS
    ///////////////////

    /**
     * Returns a HLS file.
     *
     * @param feedId ID of the feed of which a HLS file is requested
     * @param fileName The file name of which a HLS file is requested
     * @return The HLS file which should be returned by the HTTP endpoint to the client.
     */
    @GET
    @Path("/feeds/{feedId}/{fileName}")
    public Response getHlsFile(@PathParam("feedId") String feedId, @PathParam("fileName") String fileName, @QueryParam("_HLS_msn") Integer msn, @QueryParam("_HLS_part") Integer part, @HeaderParam("Range") String range);

}

/*
 * Defines the REST interface for UDP feeds under one base path: list all feeds, create one from
 * form fields, update one by path id, and delete one by path id. All methods return JSON except
 * delete, which declares text/plain. Transcoding arrives as a plain string.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.UnknownIdException;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * Rest service interface for UDP Video Service
 */
@Path("/v1/video-server/feed-driver/udp-feed-driver/feed")
public interface UdpFeedService {

    @GET
    @Produces("application/json")
    @Path("/")
    List<UdpFeedInfo> getFeeds();

    /**
     * Form fields are bound by name; port and multicastEnabled are bound to primitive types.
     */
    @POST
    @Produces("application/json")
    @Path("/")
    UdpFeedInfo createFeed(@FormParam("name") String name, @FormParam("multicastEnabled") boolean multicastEnabled, @FormParam("multicastGroup") String multicastGroup, @FormParam("port") int port, @FormParam("networkInterface") String networkInterface, @FormParam("transcoding") String transcoding) throws InvalidFeedConfigurationException;

    /**
     * The id comes from the URL path; every other value comes from the form body.
     */
    @PUT
    @Produces("application/json")
    @Path("/{id}")
    UdpFeedInfo updateFeed(@PathParam("id") String id, @FormParam("name") String name, @FormParam("multicastEnabled") boolean multicastEnabled, @FormParam("multicastGroup") String multicastGroup, @FormParam("port") int port, @FormParam("networkInterface") String networkInterface, @FormParam("transcoding") String transcoding) throws UnknownIdException, InvalidFeedConfigurationException;

    /**
     * UnknownIdException is declared so that the mapper registered by UdpFeedDriverActivator can
     * turn a missing feed into a response.
     */
    @DELETE
    @Produces("text/plain")
    @Path("/{id}")
    void deleteFeed(@PathParam("id") String id) throws UnknownIdException;
}

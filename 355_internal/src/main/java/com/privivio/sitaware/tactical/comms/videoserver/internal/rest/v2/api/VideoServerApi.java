package com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api;

import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedConfigurationDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDriverDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDto;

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
 * Video Server API for managing video feeds
 */
@Path("/video-server/v2")
public interface VideoServerApi {

    /**
     * Retrieve a list of feed drivers
     *
     * @return the feed drivers
     */
    @GET
    @Path("/feed-drivers")
    @Produces(MediaType.APPLICATION_JSON)
    List<FeedDriverDto> getFeedDrivers (
            @QueryParam("locale")
            String locale
    );

    /**
     * Retrieve a list of feed configurations
     *
     * @return the feed definitions
     */
    @GET
    @Path("/feed-configurations")
    @Produces(MediaType.APPLICATION_JSON)
    List<FeedConfigurationDto> getFeedConfigurations ();

    /**
     * Retrieve a feed configuration
     *
     * @param feedId of the feed to retrieve
     * @return the feed definition
     */
    @GET
    @Path("/feed-configurations/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    FeedConfigurationDto getFeedConfiguration (
            @PathParam("id")
            UUID feedId
    );

    /**
     * Update an existing feed configuration.
     *
     * @param feedConfigurationDto The feed configuration to save
     */
    @PUT
    @Path("/feed-configurations/{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void updateFeed (
            @PathParam("id")
            UUID id,

            @Valid
            @NotNull
            FeedConfigurationDto feedConfigurationDto,

            @QueryParam("locale")
            String locale
    );

    /**
     * Save a new feed configuration.
     *
     * @param feedConfigurationDto The feed configuration to save
     */
    @POST
    @Path("/feed-configurations")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void createFeed (
            @Valid
            @NotNull
            FeedConfigurationDto feedConfigurationDto,

            @QueryParam("locale")
            String locale
    );

    /**
     * Delete a feed configuration.
     *
     * @param id of feed to delete
     */
    @DELETE
    @Path("/feed-configurations/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    void deleteFeed (
            @PathParam("id")
            UUID id
    );

    /**
     * Retrieve a list of feed statuses
     *
     * @return the feed statuses
     */
    @GET
    @Path("/feed-status")
    @Produces(MediaType.APPLICATION_JSON)
    List<FeedDto> getFeedStatus ();

    /**
     * Retrieve the status of a feed
     *
     * @param feedId of the feed to retrieve
     * @return the feed status
     */
    @GET
    @Path("/feed-status/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    FeedDto getFeedStatusById (
            @PathParam("id")
            UUID feedId
    );

}

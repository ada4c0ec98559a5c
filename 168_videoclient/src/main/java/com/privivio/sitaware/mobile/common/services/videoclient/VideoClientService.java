package com.privivio.sitaware.mobile.common.services.videoclient;

import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.sitaware.mobile.common.framework.api.error.NotFoundException;
import com.privivio.sitaware.mobile.common.services.chat.client.model.ImageAttachmentMeta;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedConfiguration;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedDriver;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedStatus;
import com.privivio.sitaware.mobile.common.services.videoclient.model.SnapshotDto;
import com.privivio.sitaware.mobile.common.services.videoclient.model.SnapshotsDtoContainer;

import java.util.Collection;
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
 * Provides access to the video feeds via a RESTful API.
 */
@Path("/video")
public interface VideoClientService
{
    /**
     * Gets information on all the available  feed drivers.
     * @return A collection of the available feed drivers.
     */
    @GET
    @Path("/feed-drivers")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<FeedDriver> getFeedDrivers(@QueryParam("locale") String localeTagString);

    /**
     * Gets the status of all attached feeds.
     * @return A collection of all feeds.
     */
    @GET
    @Path("/feed-status")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<FeedStatus> getFeedStatus();

    /**
     * Create a new camera feed.
     * @param feedConfiguration A FeedConfiguration.
     */
    @POST
    @Path("/feed-configurations")
    void createFeed(FeedConfiguration feedConfiguration, @QueryParam("locale") String localeTagString);

    /**
     * Export all feed configurations.
     * @return The feed configurations.
     */
    @GET
    @Path("/feed-configurations")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<FeedConfiguration> getFeedConfigurations();

    /**
     * Gets the configuration of a single feed.
     * @param feedId The feed id.
     * @return The feed configuration.
     */
    @GET
    @Path("/feed-configuration/{feedId}")
    @Produces(MediaType.APPLICATION_JSON)
    FeedConfiguration getFeedConfigurationById(@PathParam("feedId") String feedId) throws NotFoundException;

    /**
     * Updates an existing feed.
     * @param id The feed id.
     * @param feedConfiguration A FeedConfiguration to replace the existing.
     */
    @PUT
    @Path("/feed-configurations/{feedId}")
    void updateFeed(@PathParam("feedId") String id, FeedConfiguration feedConfiguration, @QueryParam("locale") String localeTagString);

    /**
     * Deletes a feed.
     * @param id The feed id.
     */
    @DELETE
    @Path("/feed-configurations/{feedId}")
    void deleteFeed(@PathParam("feedId") String id);

    /**
     * Gets a file necessary for HLS playback.
     *
     * @param feedId   The feed id.
     * @param fileName The file name.
     * @param hlsMsn   The HLS msn (media segment number).
     * @param hlsPart  The HLS part number.
     * @param rangeHeader The Range header of the request.
     * @return The response.
     */
    @GET
    @Path("/playlists/{feedId}/{fileName}")
    Response getHlsFile(@PathParam("feedId") String feedId, @PathParam("fileName") String fileName, @QueryParam("_HLS_msn") Integer hlsMsn, @QueryParam("_HLS_part") Integer hlsPart, @HeaderParam("Range") String rangeHeader);

    /**
     * Saves a snapshot of a feed.
     * @param data the snapshot containing the picture
     * @return result of the save call
     */
    @POST
    @Path("/save")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String saveSnapshot(SnapshotDto data);

    /**
     * A method to list the files
     * @param offset The offset from which to list the saved attachments.
     * @param limit The maximum number of attachments to list.
     * @return A List containing all requested FileMeta.
     */
    @GET
    @Path("/snapshot-files")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<FileMeta> getSnapshotFilesFromProvider(@QueryParam("offset") int offset, @QueryParam("limit") int limit);

    /**
     * Counts the saved files.
     * @return The number of saved files.
     */
    @GET
    @Path("/total")
    @Produces(MediaType.APPLICATION_JSON)
    int getAvailableFilesNumber();

    /**
     * Gets a list of saved snapshots and their GPS data
     * @return The saved snapshots.
     */
    @GET
    @Path("/snapshots")
    @Produces(MediaType.APPLICATION_JSON)
    List<SnapshotDto> getSnapshotsList();

    /**
     * Gets a SnapshotsDtoContainer consisting of a list of snapshots and a boolean that is true if the list changed
     * since last call of the method
     * @return SnapshotsDtoContainer
     */
    @GET
    @Path("/getSnapshotsContainer")
    @Produces(MediaType.APPLICATION_JSON)
    SnapshotsDtoContainer getSnapshotsContainer();

    /**
     * Gets a SnapShotDtO from the corresponding name
     * @param name The snapshot name.
     * @return the DTO
     */
    @GET
    @Path("/snapshot/{name}")
    @Produces(MediaType.APPLICATION_JSON)
    SnapshotDto getSnapshotDto(@PathParam("name") String name);

    /**
     * Renames a saved picture
     * @param oldName The name of the picture to rename.
     * @param newName The new name.
     * @return The new path as a String.
     */
    @PUT
    @Path("/snapshot/{name}")
    String renameSnapshot(@PathParam("name") String oldName, String newName);

    /**
     * Deletes a saved picture
     * @param name The name of the picture to delete.
     * @return A boolean indicating whether the operation succeeded or not.
     */
    @DELETE
    @Path("/snapshot/{name}")
    @Consumes(MediaType.APPLICATION_JSON)
    boolean deleteSnapshot(@PathParam("name") String name);

    /**
     * Gets the saved picture.
     *
     * @param name The picture name.
     * @return The picture meta data.
     */
    @GET
    @Path("/snapshot/{name}/file")
    @Produces(MediaType.APPLICATION_JSON)
    ImageAttachmentMeta getSnapshot(@PathParam("name") String name);
}

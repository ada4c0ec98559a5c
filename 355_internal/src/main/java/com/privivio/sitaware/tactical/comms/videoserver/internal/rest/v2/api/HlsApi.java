/*
 * Declares the JAX-RS endpoint that serves a feed's HLS playlists and media segments, addressed by
 * feed id and file name; the implementing class supplies the behaviour.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api;

import java.util.UUID;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Video Server API for downloading HLS playlists and media segments.
 */
@Path("/video-server/v2/playlists")
public interface HlsApi {

    /**
     * The range argument comes from the Range header. The two optional query parameters are boxed
     * Integers, so they arrive as null when absent.
     */
    @GET
    @Path("/{id}/{fileName}")
    @Produces({ "application/x-mpegURL", "video/MP2T", MediaType.APPLICATION_JSON })
    Response getHlsFile(@PathParam("id") UUID id, @PathParam("fileName") String fileName,
            @HeaderParam("range") String range, @QueryParam("mediaSequenceNumber") Integer mediaSequenceNumber,
            @QueryParam("partialSegmentNumber") Integer partialSegmentNumber);

}

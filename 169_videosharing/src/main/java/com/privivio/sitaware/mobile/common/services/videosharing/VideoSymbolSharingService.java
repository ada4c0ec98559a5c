package com.privivio.sitaware.mobile.common.services.videosharing;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

/**
 * Service for starting and stopping the sharing of video feed symbols
 */
@Path("/video-symbol-sharing")
public interface VideoSymbolSharingService {

    /**
     * The feed id is taken from the last path segment, so POST /video-symbol-sharing/start/abc
     * shares feed "abc".
     */
    @POST
    @Path("/start/{feedId}")
    /**
     * Share symbol of a video feed
     * @param feedId The id of the feed
     */
    void shareUavSymbol(@PathParam("feedId") String feedId);

    @POST
    @Path("/stop/{feedId}")
    /**
     * Stop sharing symbol of a video feed
     * @param feedId The id of the feed
     */
    void stopSharingUavSymbol(@PathParam("feedId") String feedId);
}

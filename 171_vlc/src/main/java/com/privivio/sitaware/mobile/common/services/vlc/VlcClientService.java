/*
 * Declares a JAX-RS contract under /vlc with one operation that plays the feed described by a
 * FeedStatus.
 */
package com.privivio.sitaware.mobile.common.services.vlc;

import com.privivio.sitaware.mobile.common.framework.api.error.ApplicationUserException;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedStatus;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/vlc")
public interface VlcClientService {
    /**
     * Together with the interface's path, this binds to POST /vlc/play, and the void result sends
     * back no response body.
     */
    @POST
    @Path("/play")
    @Produces({"application/json"})
    void play(FeedStatus feedStatus) throws ApplicationUserException;
}

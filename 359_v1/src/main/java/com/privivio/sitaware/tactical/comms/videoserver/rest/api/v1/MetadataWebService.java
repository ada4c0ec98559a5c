package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The MetadataWebService interface defines methods that returns metadata streams
 */
@Path("v1/video-server/metadatastream")
public interface MetadataWebService {

    /**
     * Returns the currently received metadata stream as application/octet-stream.
     *
     * @return The metadata stream
     */
    @GET
    @Path("")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public Response getMetadataStream();
}
